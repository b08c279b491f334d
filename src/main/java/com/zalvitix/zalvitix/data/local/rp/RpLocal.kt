/*
 * Room row for one trust-list signer, keyed by kid; toRelyingParty drops the kid and passes
 * certificate on as the relying party's key.
 */
package com.zalvitix.zalvitix.data.local.rp

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalvitix.zalvitix.model.RelyingParty

/**
 * A stored signer of the trust list, by kid; certificate is the Base64 DER.
 */
@Keep
@Entity
data class RpLocal(
    @PrimaryKey val kid: String,
    val name: String,
    val url: String,
    val logo: String,
    val certificate: String,
) {
    fun toRelyingParty() = RelyingParty(name, url, logo, certificate)
}
