/*
 * Final class whose equals and hashCode throw NullPointerException on every call.
 */
package com.taldezo.icao;

import androidx.annotation.Nullable;

public final class EqualityStub
{
    @Override
    public final boolean equals(@Nullable Object other)
    {
        throw null;
    }

    @Override
    public final int hashCode()
    {
        throw null;
    }
}
