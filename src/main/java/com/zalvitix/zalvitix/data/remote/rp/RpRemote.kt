/*
 * Server form of a trust-list signer. toRpLocal files it under a kid the caller supplies and turns
 * each missing field into an empty string.
 */
package com.zalvitix.zalvitix.data.remote.rp

import androidx.annotation.Keep
import com.zalvitix.zalvitix.data.local.rp.RpLocal

/**
 * One signer as the server sends it; certificate is the Base64 DER.
 */
@Keep
data class RpRemote(
    val certificate: String?,
    val name: String?,
    val url: String?,
    val logo: String?,
) {
    fun toRpLocal(kid: String) = RpLocal(kid, name.orEmpty(), url.orEmpty(), logo.orEmpty(), certificate.orEmpty())
}
