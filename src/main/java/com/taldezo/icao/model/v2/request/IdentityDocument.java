/*
 * Type and value pair for a document, with the type defaulting to CITIZEN_CARD.
 */
package com.taldezo.icao.model.v2.request;

import com.google.gson.annotations.SerializedName;

public class IdentityDocument {

    @SerializedName("type")
    private DocumentType type = DocumentType.CITIZEN_CARD;
    @SerializedName("value")
    private final String value;

    public IdentityDocument(DocumentType type, String value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Keeps the CITIZEN_CARD default set by the field initializer.
     */
    public IdentityDocument(String value) {
        this.value = value;
    }
}
