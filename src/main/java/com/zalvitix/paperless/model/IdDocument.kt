package com.zalvitix.paperless.model

import java.io.Serializable

/** The ID document read from the chip, passed between the scan, confirm and auth screens. */
data class IdDocument(
    val fullName: String?,
    val dob: String?,
    val nationality: String?,
    val id: String?,
    val doi: String?,
    val address: String?,
    val faceImageBase64: String?,
    val dg3: String?
) : Serializable
