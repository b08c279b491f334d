package com.taldezo.icao;

public interface Transformer {
    TransformTarget apply(TransformTarget target, TransformContext context, Object arg);
}
