/*
 * Supplies the current time, in milliseconds since the Unix epoch, from the system clock.
 */
package com.taldezo.icao;

/** The {@link Clock} of {@link Clock#SYSTEM}: the system's wall-clock time. */
public final class DefaultClock extends Clock {

    @Override
    public long nowMillis() {
        return System.currentTimeMillis();
    }
}
