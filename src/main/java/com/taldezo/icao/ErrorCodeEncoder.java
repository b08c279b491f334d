package com.taldezo.icao;

import java.io.IOException;

public final class ErrorCodeEncoder implements ValueEncoder {

    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();
    public static final FieldSpec ERROR_CODE_DESCRIPTOR;

    static {
        // Describes the single errorCode field with tag 1.
        FieldSpec.Builder builder = FieldSpec.builder("errorCode");
        TagBuilder tagBuilder = new TagBuilder();
        tagBuilder.tag(1);
        ERROR_CODE_DESCRIPTOR = builder.withProperty(tagBuilder.build()).build();
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        ErrorCodeEvent event = (ErrorCodeEvent) value;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
