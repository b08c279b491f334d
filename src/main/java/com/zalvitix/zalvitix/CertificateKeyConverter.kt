package com.zalvitix.zalvitix

import android.util.Base64
import com.zalvitix.paperless.util.base64ToX509Certificate
import java.security.cert.X509Certificate

/**
 * Base64 DER certificates and Base64 digests, as the trust list and the claim request carry them.
 */
object CertificateKeyConverter {
    @JvmStatic
    fun convert(value: String): X509Certificate = value.base64ToX509Certificate()!!

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
