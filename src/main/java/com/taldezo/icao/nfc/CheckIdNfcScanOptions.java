package com.taldezo.icao.nfc;

import androidx.annotation.NonNull;
import com.taldezo.icao.model.v2.request.DocumentType;

import java.io.Serializable;

/**
 * Abstract class providing data to read NFC chips in identity documents
 *
 */
public abstract class CheckIdNfcScanOptions implements Serializable {

    public abstract String getSubjectId();

    public abstract String getEmail();

    public abstract String getPhoneNumber();

    public abstract boolean isDoTA();

    public abstract String getJwt();

    /**
     * Access key used to read the chip in document.
     */
    @NonNull
    public abstract NfcAccessKey getAccessKey();

    /**
     * The access key decides the document type, so getAccessKey must return a key whose type is
     * set.
     */
    @NonNull
    public DocumentType getDocumentType() {
        return getAccessKey().getDocumentType();
    }
}
