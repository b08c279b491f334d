/*
 * Despite its name, an enum rather than a throwable: ten plain constants, all prefixed NFC_, with
 * no codes or messages.
 */
package com.taldezo.icao.exception;

public enum CheckIdNfcException {

    NFC_CARD_VALIDATION_FAILED,
    NFC_FAILED,
    NFC_ADAPTER_NOT_SUPPORTED,
    NFC_ADAPTER_NOT_ACTIVATED,
    NFC_INVALID_CARD_SERVICE,
    NFC_INVALID_ACCESS_KEY,
    NFC_SERVER_ERROR,
    NFC_INVALID_SUBJECT_ID,
    NFC_CONNECTION_ERROR,
    NFC_CARD_ACCESS_DENIED
}
