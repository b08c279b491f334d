package com.zalvitix.zalvitix.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A signer from the trust list. key is the Base64 DER of its certificate.
 */
@Keep
data class RelyingParty(
    val name: String,
    val url: String,
    val logo: String,
    val key: String,
) : Serializable
