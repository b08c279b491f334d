/*
 * Contract for chip access keys: a non-null document type plus a validity check.
 */
package com.taldezo.icao.nfc;

import androidx.annotation.NonNull;
import com.taldezo.icao.model.v2.request.DocumentType;

import java.io.Serializable;

public interface NfcAccessKey extends Serializable {
    @NonNull
    DocumentType getDocumentType();

    boolean isValid();
}
