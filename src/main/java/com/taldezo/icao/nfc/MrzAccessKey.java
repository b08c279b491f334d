/*
 * Uses a parsed MRZ as a chip access key, taking both the document type and validity from the
 * MrzObject.
 */
package com.taldezo.icao.nfc;

import androidx.annotation.NonNull;
import com.taldezo.icao.model.v2.request.DocumentType;
import com.taldezo.icao.mrz.MrzObject;

public class MrzAccessKey implements NfcAccessKey {
    private final MrzObject mrzObject;

    public MrzAccessKey(MrzObject mrzObject) {
        this.mrzObject = mrzObject;
    }

    @NonNull
    @Override
    public DocumentType getDocumentType() {
        return this.mrzObject.getDocumentType();
    }

    @Override
    public boolean isValid() {
        // A null MrzObject gives false here instead of being asked.
        return mrzObject != null && mrzObject.isValid();
    }

    public MrzObject getMrzObject() {
        return this.mrzObject;
    }
}
