/*
 * Immutable once built: the constructor sets all three fields, and the class has no getter or
 * setter.
 */
package com.taldezo.icao.model.v2.request;

/**
 * Body of utility/ocr/document/get: the front and back images of a document (Base64) and its type.
 */
public class OcrRequest extends BaseRequest {

    private final String front_image;
    private final String back_image;
    private final DocumentType document_type;

    public OcrRequest(String frontImage, String backImage, DocumentType documentType) {
        this.front_image = frontImage;
        this.back_image = backImage;
        this.document_type = documentType;
    }
}
