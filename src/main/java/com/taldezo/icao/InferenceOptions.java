package com.taldezo.icao;

public final class InferenceOptions extends GeneratedMessage implements MessageOrBuilder {
    private static final InferenceOptions DEFAULT_INSTANCE = new InferenceOptions();
    private ConfigOptions options;
    private Metadata metadata;
    private String description_ = "";
    private int bitField0_;
    private ProtoList models_ = GeneratedMessage.emptyProtoList();
    private ProtoList detectors_ = GeneratedMessage.emptyProtoList();
    private ProtoList destinations_ = GeneratedMessage.emptyProtoList();

    static {
        GeneratedMessage.registerDefaultInstance(InferenceOptions.class, DEFAULT_INSTANCE);
    }

    public static InferenceOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dispatch(int methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case 1:
                return (byte) 1;
            case 3:
                Object[] fieldNames = {"", "", "", "", "", "", ""};
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", fieldNames);
            case 4:
                return new InferenceOptions();
            case 5:
                return new Builder(null);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
