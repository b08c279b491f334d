/*
 * Receives a non-null NfcProgress stage; CheckIdNfcScanner passes it to its read task.
 */
package com.taldezo.icao.nfc;

import androidx.annotation.NonNull;

public interface NfcProgressListener {
    void onProgressUpdate(@NonNull NfcProgress progress);
}
