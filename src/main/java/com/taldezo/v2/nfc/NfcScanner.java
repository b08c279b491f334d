/*
 * Adapts the library's CheckIdNfcScanner to the caller's NfcListener: the options go to the
 * superclass, and each callback the superclass raises is forwarded to the listener. Failure codes
 * arrive as CheckIdNfcException and are translated into this package's NfcException, so callers
 * only ever handle that enum. The read itself is delegated to a DefaultReadNfcTask built from the
 * arguments the superclass passes in. All three forwarding callbacks do nothing when the scanner
 * was built with a null listener.
 */
package com.taldezo.v2.nfc;

import android.content.Context;

import com.taldezo.icao.DefaultReadNfcTask;
import com.taldezo.icao.exception.CheckIdNfcException;
import com.taldezo.icao.exception.LicenseStatus;
import com.taldezo.icao.nfc.CheckIdNfcScanOptions;
import com.taldezo.icao.nfc.CheckIdNfcScanner;
import com.taldezo.icao.nfc.NfcInfo;
import com.taldezo.icao.nfc.NfcProgressListener;
import com.taldezo.icao.nfc.ReadNfcTask;
import net.sf.scuba.smartcards.CardService;

public class NfcScanner extends CheckIdNfcScanner {

    private final NfcListener listener;

    public NfcScanner(NfcScanOptions options, NfcListener nfcListener) {
        super(options);
        listener = nfcListener;
    }

    @Override
    public CardService getCardService() {
        // Always null; this subclass supplies no card service of its own.
        return null;
    }

    @Override
    public ReadNfcTask readNFCTask(CheckIdNfcScanner scanner, Context context, CardService cardService, CheckIdNfcScanOptions options, NfcProgressListener progressListener) {
        // A new task is built on every call, with the scanner, card service, options and progress
        // listener passed straight through unchanged.
        return new DefaultReadNfcTask(scanner, context, cardService, options, progressListener);
    }

    @Override
    public void onLicenseFailure(LicenseStatus licenseStatus) {
        if (listener == null) {
            return;
        }
        listener.onLicenseFailure(licenseStatus);
    }

    @Override
    public void onNfcFailure(CheckIdNfcException e, String error) {
        if (listener == null) {
            return;
        }

        // Each library code maps to the NfcException of the same name without the NFC_ prefix, and
        // the error text is dropped. With no default branch, a code not listed here reaches the
        // listener as no callback at all.
        switch (e) {
            case NFC_ADAPTER_NOT_ACTIVATED:
                listener.onNfcFailure(NfcException.ADAPTER_NOT_ACTIVATED);
                break;
            case NFC_ADAPTER_NOT_SUPPORTED:
                listener.onNfcFailure(NfcException.ADAPTER_NOT_SUPPORTED);
                break;
            case NFC_CARD_ACCESS_DENIED:
                listener.onNfcFailure(NfcException.CARD_ACCESS_DENIED);
                break;
            case NFC_CARD_VALIDATION_FAILED:
                listener.onNfcFailure(NfcException.CARD_VALIDATION_FAILED);
                break;
            case NFC_CONNECTION_ERROR:
                listener.onNfcFailure(NfcException.CONNECTION_ERROR);
                break;
            case NFC_FAILED:
                listener.onNfcFailure(NfcException.FAILED);
                break;
            case NFC_INVALID_ACCESS_KEY:
                listener.onNfcFailure(NfcException.INVALID_ACCESS_KEY);
                break;
            case NFC_INVALID_CARD_SERVICE:
                listener.onNfcFailure(NfcException.INVALID_CARD_SERVICE);
                break;
            case NFC_INVALID_SUBJECT_ID:
                listener.onNfcFailure(NfcException.INVALID_SUBJECT_ID);
                break;
            case NFC_SERVER_ERROR:
                listener.onNfcFailure(NfcException.SERVER_ERROR);
        }
    }

    @Override
    public void onNfcSuccess(NfcInfo nfcInfo, String dg3) {
        if (listener == null) {
            return;
        }
        listener.onNfcSuccess(nfcInfo, dg3);
    }
}
