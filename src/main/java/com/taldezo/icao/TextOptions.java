package com.taldezo.icao;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbyu;

public final class TextOptions extends LiteMessage implements LiteMessageView {
    private static final TextOptions DEFAULT_INSTANCE;

    static {
        TextOptions instance = new TextOptions();
        DEFAULT_INSTANCE = instance;
        LiteMessage.registerDefault(TextOptions.class, instance);
    }

    private int bitField;

    private ModelInfo model;
    private zbyu unknownFields;
    private long timestamp;

    private float threshold;
    public TextOptions() {
        this.unknownFields = zbyu.zbb;
    }

    public static TextOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int methodId, Object first, Object second) {
        int index = methodId - 1;
        if (index == 0) {
            return (byte) 1;
        } else if (index == 2) {
            Object[] fields = {"", "", "", "", ""};
            return LiteMessage.newMessageInfo(DEFAULT_INSTANCE,
                    "", fields);
        } else if (index == 3) {
            return new TextOptions();
        } else {
            if (index == 4) {
                return new TextOptionsEditor(null);
            } else if (index != 5) {
                return null;
            } else {
                return DEFAULT_INSTANCE;
            }
        }
    }
}
