package com.zalvitix.zalvitix

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * Base64 DER certificates and Base64 digests, as the trust list and the claim request carry them.
 */
object CertificateKeyConverter {
    @JvmStatic
    fun convert(value: String): X509Certificate {
        val der = Base64.decode(value, Base64.NO_WRAP)
        return CertificateFactory.getInstance("X.509").generateCertificate(ByteArrayInputStream(der)) as X509Certificate
    }

    @JvmStatic
    fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
}
