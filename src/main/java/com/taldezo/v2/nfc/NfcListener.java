/*
 * Callbacks a caller implements to receive NFC read results, mapped failures and optional
 * cancellation notices.
 */
package com.taldezo.v2.nfc;

import com.taldezo.icao.listener.CheckIdListener;
import com.taldezo.icao.nfc.NfcInfo;

public interface NfcListener extends CheckIdListener {
    void onNfcFailure(NfcException e);

    void onNfcSuccess(NfcInfo nfcInfo, String dg3);

    default void onCancelled() {
    }
}
