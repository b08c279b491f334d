package com.taldezo.icao;

public final class InferenceDelegate {
    public final InferenceEngine engine;

    public InferenceDelegate(InferenceEngine inferenceEngine) {
        this.engine = inferenceEngine;
    }

    public final InferenceResult infer(Object obj, int i, RequestContext requestContext) {
        return this.engine.evaluate((ModelInput) obj, i, requestContext);
    }
}
