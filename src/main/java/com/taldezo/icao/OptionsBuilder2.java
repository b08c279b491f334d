package com.taldezo.icao;

import com.google.android.gms.internal.mlkit_vision_barcode.zzoq;

public final class OptionsBuilder2 {

    public zzoq format;
    public Integer limit;

    public static zzoq getFormat(OptionsBuilder2 builder) {
        return builder.format;
    }

    public static Integer getLimit(OptionsBuilder2 builder) {
        return builder.limit;
    }

    public final OptionsBuilder2 setFormat(zzoq format) {
        this.format = format;
        return this;
    }

    // Clears the sign bit so the stored limit is never negative.
    public final OptionsBuilder2 setLimit(Integer num) {
        this.limit = Integer.valueOf(num.intValue() & Integer.MAX_VALUE);
        return this;
    }

    public final Options2 build() {
        return new Options2(this, null);
    }
}
