/*
 * Pairs each constant with a fixed encoded string, readable through the public value field or
 * getValue.
 */
package com.taldezo.icao.utils;

public enum Alg {
    SHA("U0hBLTE="),
    REP("UlNBL0VDQi9QS0NTMVBhZGRpbmc=");

    public final String value;

    Alg(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
