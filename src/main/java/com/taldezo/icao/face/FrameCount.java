/*
 * Three levels, each fixed to a number read through getValue: LOW gives 8, NORMAL 14 and HIGH 20.
 */
package com.taldezo.icao.face;

public enum FrameCount {
    LOW(8),
    NORMAL(14),
    HIGH(20),
    ;

    private final int value;

    FrameCount(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
