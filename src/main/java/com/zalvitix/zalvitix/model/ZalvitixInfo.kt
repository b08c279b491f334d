/*
 * One decoded code as the decoder builds it; every field but plainText has a default, so
 * undecodable text still forms a value.
 */
package com.zalvitix.zalvitix.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A decoded code: its text, its content, the signer it was checked against and the flags the
 * decoder set while checking it.
 */
@Keep
data class ZalvitixInfo(
    val plainText: String,
    val zalvitixCertificateData: ZalvitixCertificateData? = null,
    val relyingParty: RelyingParty? = null,
    val coseBase64: String? = null,
    val base64EncodedKid: String? = null,
    val certificateExpired: Boolean = false,
    val noPublicKeysFound: Boolean = false,
) : Serializable {
    /**
     * Checks only that content and a signer are present, not the signature or any dates.
     */
    fun isValid(): Boolean = zalvitixCertificateData?.zalvitix != null && relyingParty != null && !noPublicKeysFound
}
