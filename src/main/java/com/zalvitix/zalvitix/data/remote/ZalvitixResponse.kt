package com.zalvitix.zalvitix.data.remote

import androidx.annotation.Keep

/**
 * An issued code: its text ("QC1:" + Base45), its QR image (Base64 PNG) and its TAN.
 */
@Keep
data class ZalvitixResponse(
    val zalvitixBase45: String,
    val zalvitixBase64: String,
    val tan: String,
)
