package com.taldezo.icao;

import java.io.IOException;

/**
 * Encoder for instances that include the name, type, version and featureLevel fields.
 */
public final class MetadataCodec implements Encoder {
    public static final MetadataCodec INSTANCE = new MetadataCodec();
    public static final FieldDescriptor NAME_DESCRIPTOR;
    public static final FieldDescriptor TYPE_DESCRIPTOR;
    public static final FieldDescriptor VERSION_DESCRIPTOR;
    public static final FieldDescriptor FEATURE_LEVEL_DESCRIPTOR;

    static {
        ProtobufTagBuilder tagBuilder;
        FieldDescriptor.FieldDescriptorBuilder nameBuilder = FieldDescriptor.builder("name");
        tagBuilder = new ProtobufTagBuilder();
        tagBuilder.tag(1);
        NAME_DESCRIPTOR = nameBuilder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.FieldDescriptorBuilder typeBuilder = FieldDescriptor.builder("type");
        tagBuilder = new ProtobufTagBuilder();
        tagBuilder.tag(2);
        TYPE_DESCRIPTOR = typeBuilder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.FieldDescriptorBuilder versionBuilder = FieldDescriptor.builder("version");
        tagBuilder = new ProtobufTagBuilder();
        tagBuilder.tag(3);
        VERSION_DESCRIPTOR = versionBuilder.withProperty(tagBuilder.build()).build();
        FieldDescriptor.FieldDescriptorBuilder featureLevelBuilder = FieldDescriptor.builder("featureLevel");
        tagBuilder = new ProtobufTagBuilder();
        tagBuilder.tag(4);
        FEATURE_LEVEL_DESCRIPTOR = featureLevelBuilder.withProperty(tagBuilder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        ModelDescriptor descriptor = (ModelDescriptor) obj;
        DataEncoder dataEncoder = (DataEncoder) obj2;
        throw null;
    }
}
