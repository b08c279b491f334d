package com.taldezo.icao;

// Both methods always throw a NullPointerException.
public final class Identity2 {

    @Override
    public final int hashCode() {
        throw new NullPointerException();
    }

    @Override
    public final boolean equals(@Nullable2 Object obj) {
        throw new NullPointerException();
    }

}
