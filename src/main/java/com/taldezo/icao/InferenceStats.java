package com.taldezo.icao;

public final class InferenceStats extends ProtoMessage implements ProtoMessageContract {
    private static final InferenceStats DEFAULT_INSTANCE;
    private int count_;
    private float ratio_;
    private String label_ = "";
    private int mode_ = 1;

    @Override
    public final Object dynamicMethod(int operation, Object argument, Object extra) {
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", "", ""};
                return ProtoMessage.buildMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new InferenceStats();
            case 4:
                return new InferenceStatsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        InferenceStats inferenceStats = new InferenceStats();
        DEFAULT_INSTANCE = inferenceStats;
        ProtoMessage.registerDefault(InferenceStats.class, inferenceStats);
    }

    public static InferenceStats getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
