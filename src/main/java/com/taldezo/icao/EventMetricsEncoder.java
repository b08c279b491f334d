package com.taldezo.icao;

import java.io.IOException;

/**
 * {@link Encoder} for {@link EventMetrics}.
 *
 */
public final class EventMetricsEncoder implements Encoder {
  public static final EventMetricsEncoder INSTANCE = new EventMetricsEncoder();

  public static final FieldDescriptor LOG_EVENT_KEY;

  public static final FieldDescriptor EVENT_COUNT_KEY;

  public static final FieldDescriptor INFERENCE_DURATION_STATS_KEY;

  @Override
  public final void encode(Object obj, Object objectEncoderContext)
      throws IOException {
    EventMetrics eventMetrics = (EventMetrics) obj;
    DataEncoder objectEncoder = (DataEncoder) objectEncoderContext;
    throw null;
  }

  static {
    FieldDescriptor.Builder logEventKeyBuilder = FieldDescriptor.builder("logEventKey");
    ProtoTagBuilder logEventKeyAnnotation = new ProtoTagBuilder();
    logEventKeyAnnotation.tag(1);
    LOG_EVENT_KEY = logEventKeyBuilder.withProperty(logEventKeyAnnotation.build()).build();

    FieldDescriptor.Builder eventCountBuilder = FieldDescriptor.builder("eventCount");
    ProtoTagBuilder eventCountAnnotation = new ProtoTagBuilder();
    eventCountAnnotation.tag(2);
    EVENT_COUNT_KEY = eventCountBuilder.withProperty(eventCountAnnotation.build()).build();

    FieldDescriptor.Builder inferenceDurationBuilder = FieldDescriptor.builder("inferenceDurationStats");
    ProtoTagBuilder inferenceDurationAnnotation = new ProtoTagBuilder();
    inferenceDurationAnnotation.tag(3);
    INFERENCE_DURATION_STATS_KEY = inferenceDurationBuilder.withProperty(inferenceDurationAnnotation.build()).build();
  }
}
