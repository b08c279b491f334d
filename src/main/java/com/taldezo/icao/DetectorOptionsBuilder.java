package com.taldezo.icao;

import com.google.android.gms.internal.mlkit_vision_face.zzka;

/**
 * Builder for {@link DetectorOptions}.
 */
public final class DetectorOptionsBuilder {
    public Boolean enableClassification;
    public Boolean enableContours;
    public Boolean enableLandmarks;
    public Long timestamp;
    public zzka type;

    public final DetectorOptions build() {
        return new DetectorOptions(this, null);
    }

    public static Boolean getEnableClassification(DetectorOptionsBuilder builder) {
        return builder.enableClassification;
    }

    public static Boolean getEnableContours(DetectorOptionsBuilder builder) {
        return builder.enableContours;
    }

    public static Boolean getEnableLandmarks(DetectorOptionsBuilder builder) {
        return builder.enableLandmarks;
    }

    public static Long getTimestamp(DetectorOptionsBuilder builder) {
        return builder.timestamp;
    }

    public static zzka getType(DetectorOptionsBuilder builder) {
        return builder.type;
    }

    public final DetectorOptionsBuilder setEnableClassification(Boolean enableClassification) {
        this.enableClassification = enableClassification;
        return this;
    }

    public final DetectorOptionsBuilder setEnableContours(Boolean enableContours) {
        this.enableContours = enableContours;
        return this;
    }

    public final DetectorOptionsBuilder setEnableLandmarks(Boolean enableLandmarks) {
        this.enableLandmarks = enableLandmarks;
        return this;
    }

    public final DetectorOptionsBuilder setTimestamp(Long timestamp) {
        // Clears the sign bit.
        this.timestamp = timestamp & 0x7fffffffffffffffL;
        return this;
    }

    public final DetectorOptionsBuilder setType(zzka type) {
        this.type = type;
        return this;
    }
}
