/*
 * Signs digest, coseSig and pubkey with privKey under the JCA algorithm named by algo, and returns
 * the signature through CertificateKeyConverter.encode.
 */
package com.zalvitix.zalvitix

import java.security.PrivateKey
import java.security.Signature

/**
 * Signs a claim: the TAN digest, the code's Sig_structure digest and the claim public key,
 * joined in that order, with the claim key. The result is Base64.
 */
object SignatureHelper {
    fun sign(digest: String, coseSig: String, pubkey: String, privKey: PrivateKey, algo: String): String {
        val signer = Signature.getInstance(algo)
        signer.initSign(privKey)
        // The three strings are joined with no separator and signed as UTF-8 bytes.
        signer.update((digest + coseSig + pubkey).toByteArray(Charsets.UTF_8))
        return CertificateKeyConverter.encode(signer.sign())
    }
}
