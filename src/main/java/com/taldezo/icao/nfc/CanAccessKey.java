/*
 * Holds a card access number as a chip access key, tagged as a citizen card unless another
 * document type is passed in; it counts as valid only at exactly six characters.
 */
package com.taldezo.icao.nfc;

import androidx.annotation.NonNull;
import com.taldezo.icao.model.v2.request.DocumentType;

public class CanAccessKey implements NfcAccessKey {
    private final String can;
    private final DocumentType documentType;

    public CanAccessKey(String can) {
        this.can = can;
        this.documentType = DocumentType.CITIZEN_CARD;
    }

    public CanAccessKey(String can, DocumentType documentType) {
        this.can = can;
        this.documentType = documentType;
    }

    @NonNull
    @Override
    public DocumentType getDocumentType() {
        return this.documentType;
    }

    @Override
    public boolean isValid() {
        return can != null && can.length() == 6;
    }

    /**
     * A null or wrong-length CAN gives the empty string instead; for example, a five-character
     * value returns "".
     */
    public String getValidCan() {
        if (!isValid()) {
            return "";
        }
        return this.can;
    }
}
