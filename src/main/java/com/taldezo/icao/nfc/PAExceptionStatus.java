/*
 * Failure kinds carried by PAException, read through its paExceptionStatus accessor.
 */
package com.taldezo.icao.nfc;

public enum PAExceptionStatus {
    CARD_VALIDATION_FAILED,
    SERVER_ERROR,
    INVALID_SUBJECT_ID
}
