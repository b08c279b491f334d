/*
 * Six error constants with no fields or behavior of their own.
 */
package com.taldezo.icao.exception;

public enum AcsError {
    CARD_VALIDATION_FAILED, FAILED, INVALID_ACCESS_KEY, SERVER_ERROR, CARD_ACCESS_DENIED, READER_IS_NOT_OPENED
}
