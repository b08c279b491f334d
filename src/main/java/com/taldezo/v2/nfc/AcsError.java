/*
 * Enumerates six error kinds for the ACS reader package.
 */
package com.taldezo.v2.nfc;

public enum AcsError {
    CARD_VALIDATION_FAILED,
    FAILED,
    INVALID_ACCESS_KEY,
    SERVER_ERROR,
    CARD_ACCESS_DENIED,
    READER_IS_NOT_OPENED
}
