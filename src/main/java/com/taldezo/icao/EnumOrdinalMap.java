/*
 * Holds a fixed seven-entry table, filled once in the static initializer, that turns an ordinal
 * from 0 to 6 into a case label from 1 to 7. For example, ordinal 3 maps to label 1 and ordinal 0
 * maps to label 6.
 */
package com.taldezo.icao;

public final class EnumOrdinalMap {

    // Maps enum ordinals to switch case labels.
    public static final int[] switchMap;

    static {
        // Any slot left unassigned would read 0, but every index from 0 to 6 is set below, each to
        // a different label.
        switchMap = new int[7];
        try {
            switchMap[3] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[4] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[2] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[5] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[6] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[0] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            switchMap[1] = 7;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
