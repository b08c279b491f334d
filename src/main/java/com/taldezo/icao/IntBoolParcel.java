/*
 * An immutable pair of an int and a boolean, both set once by the constructor.
 */
package com.taldezo.icao;

/** The value {@link IntBoolParcelCreator} reads from a safe parcel: an int (field 1) and a boolean (field 2). */
public final class IntBoolParcel {
    public final int intValue;
    public final boolean boolValue;

    public IntBoolParcel(int intValue, boolean boolValue) {
        this.intValue = intValue;
        this.boolValue = boolValue;
    }
}
