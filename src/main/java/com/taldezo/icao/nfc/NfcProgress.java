/*
 * Stage values passed to NfcProgressListener.onProgressUpdate, in declaration order.
 */
package com.taldezo.icao.nfc;

public enum NfcProgress {
    READING_CARD,
    CHECKING_VALIDITY,
    FINISHED
}
