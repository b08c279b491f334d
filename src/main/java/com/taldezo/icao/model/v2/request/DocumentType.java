/*
 * Kinds of document or face capture that an IdentityDocument or OcrData can name.
 */
package com.taldezo.icao.model.v2.request;

public enum DocumentType {
    DRIVER_LICENSE,
    IDENTITY_CARD,
    CITIZEN_CARD,
    FACE_SCAN,
    FACE_FRAME,
    PASSPORT,
    CITIZEN_CARD_NON_CHIP,
    BUSINESS_REGISTRATION,
    VEHICLE_REGISTRATION
}
