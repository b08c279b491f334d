/*
 * Bodies of the claim exchange: the request carrying a code's COSE, digest, public key and
 * signature; the TAN the reply returns; and an error message.
 */
package com.zalvitix.zalvitix.data.remote.claim

import androidx.annotation.Keep

@Keep
data class ClaimRequest(
    val kid: String?,
    val cose: String,
    val digest: String,
    val blockchainPubKey: PublicKeyData,
    val nistAlgo: String,
    val signature: String,
)

@Keep
data class PublicKeyData(val algorithm: String?, val value: String?)

@Keep
data class ClaimResponse(val tan: String?)

@Keep
data class ClaimError(val message: String?)
