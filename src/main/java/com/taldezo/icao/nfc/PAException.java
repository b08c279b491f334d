/*
 * Checked exception carrying a PAExceptionStatus; it sets no message, so callers read
 * paExceptionStatus().
 */
package com.taldezo.icao.nfc;

public class PAException extends Exception {
    private final PAExceptionStatus status;

    public PAException(PAExceptionStatus status) {
        this.status = status;
    }

    public PAExceptionStatus paExceptionStatus() {
        return this.status;
    }
}
