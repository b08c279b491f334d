package com.taldezo.icao;

/** Source of the current time. The shared instance is a {@link DefaultClock}. */
public abstract class Clock {

    /** Returns the current time. */
    public abstract long nowMillis();

    public static final Clock SYSTEM = new DefaultClock();
}
