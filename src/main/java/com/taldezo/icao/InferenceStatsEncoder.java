package com.taldezo.icao;

import java.io.IOException;

public final class InferenceStatsEncoder implements PayloadEncoder {
    public static final EncodedField EVENT_COUNT_DESCRIPTOR;
    public static final EncodedField INFERENCE_DURATION_STATS_DESCRIPTOR;
    public static final InferenceStatsEncoder INSTANCE;
    public static final EncodedField LOG_EVENT_KEY_DESCRIPTOR;

    static {
        INSTANCE = new InferenceStatsEncoder();
        EncodedField.Builder logEventKeyBuilder = EncodedField.builder("logEventKey");
        ProtoTagBuilder logEventKeyTag = new ProtoTagBuilder();
        logEventKeyTag.tag(1);
        LOG_EVENT_KEY_DESCRIPTOR = logEventKeyBuilder.addOption(logEventKeyTag.build()).build();
        EncodedField.Builder eventCountBuilder = EncodedField.builder("eventCount");
        ProtoTagBuilder eventCountTag = new ProtoTagBuilder();
        eventCountTag.tag(2);
        EVENT_COUNT_DESCRIPTOR = eventCountBuilder.addOption(eventCountTag.build()).build();
        EncodedField.Builder durationStatsBuilder = EncodedField.builder("inferenceDurationStats");
        ProtoTagBuilder durationStatsTag = new ProtoTagBuilder();
        durationStatsTag.tag(3);
        INFERENCE_DURATION_STATS_DESCRIPTOR = durationStatsBuilder.addOption(durationStatsTag.build()).build();
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        LogEvent logEvent = (LogEvent) obj;
        EncodingContext encodingContext = (EncodingContext) context;
        throw null;
    }
}
