package com.taldezo.icao;

public final class EqualityStub
{
    @Override
    public final boolean equals(@Nullable2 Object other)
    {
        throw null;
    }

    @Override
    public final int hashCode()
    {
        throw null;
    }
}
