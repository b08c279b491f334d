/*
 * Final class whose equals and hashCode both throw NullPointerException through throw null
 * whenever they are called.
 */
package com.taldezo.icao;

import androidx.annotation.Nullable;

public final class NullSafeValue {
    @Override
    public final boolean equals(@Nullable Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
