/*
 * Copies NFC-read fields into an IdDocument, mapping personal_number to id; dg3 comes from the
 * caller and defaults to null.
 */
package com.zalvitix.paperless.model

import com.taldezo.icao.nfc.NfcInfo

fun NfcInfo.toIdDocument(dg3: String? = null): IdDocument = IdDocument(
    fullName = full_name,
    dob = dob,
    nationality = nationality,
    id = personal_number,
    doi = doi,
    address = address,
    faceImageBase64 = faceImageBase64,
    dg3 = dg3
)
