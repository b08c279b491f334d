package com.zalvitix.zalvitix.model

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

/**
 * The CWT claims of a code: its body (-261), issued at (6) and expiration time (4).
 */
@Keep
data class ZalvitixCertificateData(
    val zalvitix: ZalvitixData?,
    val issuedAt: Date?,
    val expirationTime: Date?,
) : Serializable
