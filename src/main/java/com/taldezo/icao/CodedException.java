/*
 * Exception-style value carrying a type passed to the superclass, a message and an optional
 * integer code. The two-argument constructor sets hasCode false and code 0, and the three-argument
 * one sets hasCode true.
 */
package com.taldezo.icao;

public final class CodedException extends CodedBase {
    public final String message;
    public final boolean hasCode;
    public final int code;

    public CodedException(int type, String message) {
        super(type);
        this.message = message;
        this.hasCode = false;
        this.code = 0;
    }

    public CodedException(int type, String message, int code) {
        super(type);
        this.hasCode = true;
        this.code = code;
        this.message = message;
    }

    public String getMessageText() {
        return this.message;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Check this before getCode, since a code of 0 is returned both when none was given and when 0
     * was given.
     */
    public boolean hasCode() {
        return this.hasCode;
    }
}
