/*
 * Makes any hash-based collection or equals check that involves an instance fail at runtime
 * instead of returning a result.
 */
package com.taldezo.icao;

import androidx.annotation.Nullable;

// Both methods always throw a NullPointerException.
public final class Identity2 {

    @Override
    public final int hashCode() {
        throw new NullPointerException();
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        throw new NullPointerException();
    }

}
