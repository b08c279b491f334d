package com.taldezo.icao;

import java.io.IOException;

public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder instance;
    public static final FieldDescriptor inferenceCommonLogEventDescriptor;
    public static final FieldDescriptor imageInfoDescriptor;
    public static final FieldDescriptor recognizerOptionsDescriptor;

    @Override
    public void encode(Object obj, Object obj2) throws IOException {
        Record record = (Record)obj;
        DataEncoder dataEncoder = (DataEncoder)obj2;
        throw null;
    }

    static {
        instance = new LogEventEncoder();
        FieldDescriptor.FieldDescriptorBuilder eventField = FieldDescriptor.of("inferenceCommonLogEvent");
        DescriptorBuilder eventTag = new DescriptorBuilder();
        eventTag.tag(1);
        inferenceCommonLogEventDescriptor = eventField.withProperty(eventTag.build()).build();
        FieldDescriptor.FieldDescriptorBuilder imageInfoField = FieldDescriptor.of("imageInfo");
        DescriptorBuilder imageInfoTag = new DescriptorBuilder();
        imageInfoTag.tag(2);
        imageInfoDescriptor = imageInfoField.withProperty(imageInfoTag.build()).build();
        FieldDescriptor.FieldDescriptorBuilder recognizerOptionsField = FieldDescriptor.of("recognizerOptions");
        DescriptorBuilder recognizerOptionsTag = new DescriptorBuilder();
        recognizerOptionsTag.tag(3);
        recognizerOptionsDescriptor = recognizerOptionsField.withProperty(recognizerOptionsTag.build()).build();
    }
}
