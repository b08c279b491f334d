package com.taldezo.icao;

import java.io.IOException;

public final class BenchmarkEventEncoder implements ValueEncoder {

    public static final BenchmarkEventEncoder INSTANCE = new BenchmarkEventEncoder();
    public static final FieldSpec NAME_DESCRIPTOR;
    public static final FieldSpec STAGES_DESCRIPTOR;
    public static final FieldSpec RUN_MINI_BENCHMARK_DESCRIPTOR;

    static {
        // Each descriptor pairs a field name with its tag: name is 1, stages is 2 and
        // runMiniBenchmark is 3. Keep each tag unique within this encoder.
        FieldSpec.Builder nameBuilder = FieldSpec.builder("name");
        FieldTagBuilder nameTag = new FieldTagBuilder();
        nameTag.tag(1);
        NAME_DESCRIPTOR = nameBuilder.withProperty(nameTag.build()).build();
        FieldSpec.Builder stagesBuilder = FieldSpec.builder("stages");
        FieldTagBuilder stagesTag = new FieldTagBuilder();
        stagesTag.tag(2);
        STAGES_DESCRIPTOR = stagesBuilder.withProperty(stagesTag.build()).build();
        FieldSpec.Builder runMiniBenchmarkBuilder = FieldSpec.builder("runMiniBenchmark");
        FieldTagBuilder runMiniBenchmarkTag = new FieldTagBuilder();
        runMiniBenchmarkTag.tag(3);
        RUN_MINI_BENCHMARK_DESCRIPTOR = runMiniBenchmarkBuilder.withProperty(runMiniBenchmarkTag.build()).build();
    }

    @Override
    public final void encode(Object value, Object target) throws IOException {
        BenchmarkOptions options = (BenchmarkOptions) value;
        EncoderContext context = (EncoderContext) target;
        throw null;
    }
}
