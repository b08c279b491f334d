package com.taldezo.icao;

import com.google.android.gms.internal.mlkit_common.zzlm;
import com.google.android.gms.internal.mlkit_common.zzls;
import com.google.mlkit.common.sdkinternal.ModelType;

/**
 * Model metadata.
 */
public abstract class ModelInfo {
    public abstract zzlm getErrorCode();

    public abstract int getVersion();

    public abstract zzls getStatus();

    public abstract ModelType getModelType();

    public abstract String getModelHash();

    public abstract boolean isEnabled();

    public abstract boolean isLoaded();

    public static ModelInfoBuilder builder() {
        DefaultModelInfoBuilder builder = new DefaultModelInfoBuilder();
        builder.setModelHash("");
        builder.setEnabled(false);
        builder.setLoaded(false);
        builder.setModelType(ModelType.UNKNOWN);
        builder.setErrorCode(zzlm.NO_ERROR);
        builder.setStatus(zzls.UNKNOWN_STATUS);
        builder.setVersion(0);
        return builder;
    }
}
