/*
 * Immutable holder of two strings, set once by the constructor and read through its public final
 * fields.
 */
package com.taldezo.icao;

/** The value {@link StringPairCreator} reads from a safe parcel: two strings (fields 2 and 3). */
public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
