/*
 * Declares a final class with no state and a public no-argument constructor.
 */
package com.taldezo.icao;

public final class ReservedPlaceholder {

    public ReservedPlaceholder() {
    }
}
