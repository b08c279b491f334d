/*
 * Builds a fixed table, at class load, that maps ordinals 0 to 6 to case numbers 1 to 7 for use in
 * a switch.
 */
package com.taldezo.icao;

/**
 * Switch map from ordinals to case numbers.
 */
public final class OrdinalLookup {
    /**
     * Indexed by ordinal, for example ordinalMap[3] is 1 and ordinalMap[0] is 6; an index that is
     * never assigned would read 0.
     */
    public static final int[] ordinalMap;

    static {
        // Sized 7, so indexes 0 to 6 are valid.
        ordinalMap = new int[7];
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinalMap[4] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            ordinalMap[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            ordinalMap[0] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            ordinalMap[1] = 7;
        } catch (NoSuchFieldError unused7) {
        }
    }
}
