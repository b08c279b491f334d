/*
 * Turns scanned text into a verification result. The text after the QC1: prefix is Base45-decoded
 * into a four-element COSE_Sign1 array whose payload is a CWT. The CWT claims become the
 * certificate data and set the time checks, and the kid picks the stored signer whose certificate
 * checks the signature over the rebuilt Sig_structure. Any failure on the way is caught, keeping
 * the flags set so far and an info that may hold only the text. The outcome goes through
 * extractVerificationResult, and a Success is added to the history unless save is false.
 */
package com.zalvitix.zalvitix.decoder

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.upokecenter.cbor.CBORObject
import com.zalvitix.zalvitix.QrDecoder
import com.zalvitix.zalvitix.TagType
import com.zalvitix.zalvitix.ZalvitixCborMapper
import com.zalvitix.zalvitix.data.local.ZalvitixDatabase
import com.zalvitix.zalvitix.data.local.history.QrCodeHistory
import com.zalvitix.zalvitix.data.remote.ZalvitixDataHelper
import com.zalvitix.zalvitix.model.VerificationResult
import com.zalvitix.zalvitix.model.ZalvitixCertificateData
import com.zalvitix.zalvitix.model.ZalvitixInfo
import com.zalvitix.zalvitix.model.ZalvitixVerificationKt
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import com.zalvitix.zalvitix.toCertificate
import com.zalvitix.zalvitix.toKid
import java.math.BigInteger
import java.security.PublicKey
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.util.Date

/**
 * Decodes a code ("QC1:" + Base45 of a COSE_Sign1 whose payload is a CWT), checks it against the
 * signer certificate of its kid in the trust list and keeps a verified code in the history.
 */
class ZalvitixDecoder(private val context: Context) {

    fun getZalvitixResult(qr: String, save: Boolean = true): ZalvitixVerificationResult {
        val verificationResult = VerificationResult()
        var zalvitixInfo = ZalvitixInfo(plainText = qr)
        try {
            // Text without the prefix is decoded whole, since removePrefix then leaves it
            // unchanged.
            val cose = Base45.decode(qr.removePrefix(PREFIX))
            val coseObject = CBORObject.DecodeFromBytes(cose)
            // Indexes 0 to 3 hold the protected header bytes, the unprotected header map, the
            // payload and the signature. An array of any other shape throws and ends in the catch.
            val protectedBytes = coseObject[0].GetByteString()
            val unprotectedHeader = coseObject[1]
            val payload = coseObject[2].GetByteString()
            val signature = coseObject[3].GetByteString()

            val protectedHeader = CBORObject.DecodeFromBytes(protectedBytes)
            val alg = protectedHeader[HEADER_ALG].AsInt32Value()
            // The kid comes from the protected header first, and from the unprotected header only
            // when the protected one lacks it.
            val kid = (protectedHeader[HEADER_KID] ?: unprotectedHeader[HEADER_KID]).GetByteString().toKid()

            val cwt = CBORObject.DecodeFromBytes(payload)
            val zalvitixData = ZalvitixCborMapper().toZalvitixData(cwt[TagType.TagTypeNegative261.INSTANCE.value])
            // The time claims are in seconds, so they are multiplied by 1000 for Date (60 becomes
            // 60000 ms); missing claims stay null.
            val issuedAt = cwt[TagType.TagType6.INSTANCE.value]?.let { Date(it.AsInt64Value() * 1000) }
            val expirationTime = cwt[TagType.TagType4.INSTANCE.value]?.let { Date(it.AsInt64Value() * 1000) }
            // Set as soon as the payload has parsed, so a later failure still counts as decoded.
            verificationResult.cborDecoded = true

            val now = Date()
            // A missing expiration counts as not expired and a missing issue time as correct. An
            // issue time equal to now passes; only a future one fails.
            verificationResult.isNotExpired = expirationTime == null || expirationTime.after(now)
            verificationResult.isIssuedTimeCorrect = issuedAt == null || !issuedAt.after(now)

            // The first stored signer of this kid whose certificate parses.
            val relyingParty = ZalvitixDataHelper(context).getRpByKid(kid).firstOrNull { it.key.toCertificate() != null }
            // With no usable signer the certificate is null, so coseVerified stays false and
            // noPublicKeysFound is set below.
            val certificate = relyingParty?.key.toCertificate()
            var certificateExpired = false
            if (certificate != null) {
                // checkValidity throws when now lies outside the certificate's validity period.
                // That marks the certificate expired but does not skip the signature check.
                certificateExpired = runCatching { certificate.checkValidity(now) }.isFailure
                verificationResult.coseVerified = verify(alg, certificate.publicKey, sigStructure(protectedBytes, payload), signature)
            }

            // Replaces the text-only info only when every step above has succeeded.
            zalvitixInfo = ZalvitixInfo(
                plainText = qr,
                zalvitixCertificateData = ZalvitixCertificateData(zalvitixData, issuedAt, expirationTime),
                relyingParty = relyingParty,
                coseBase64 = Base64.encodeToString(cose, Base64.NO_WRAP),
                base64EncodedKid = kid,
                certificateExpired = certificateExpired,
                noPublicKeysFound = certificate == null,
            )
        } catch (e: Exception) {
            // Text that is not a code leaves cborDecoded false: invalid data.
            e.printStackTrace()
        }

        // Also runs for text that failed to decode, so invalid input still yields a result instead
        // of an exception.
        val result = ZalvitixVerificationKt.extractVerificationResult(verificationResult, zalvitixInfo)
        // Only a Success is stored, stamped with the current millis.
        if (save && result is ZalvitixVerificationResult.Success) {
            ZalvitixDatabase.getInstance(context).getHistoryDao().insert(QrCodeHistory(zalvitixInfo, System.currentTimeMillis()))
        }
        return result
    }

    /**
     * Null when the picture holds no readable QR code.
     */
    fun decodeFromBitmap(bitmap: Bitmap, save: Boolean): ZalvitixVerificationResult? {
        val qr = QrDecoder.decodeBitmap(bitmap) ?: return null
        return getZalvitixResult(qr, save)
    }

    /**
     * COSE Sig_structure: ["Signature1", protected header, empty external AAD, payload].
     */
    private fun sigStructure(protectedBytes: ByteArray, payload: ByteArray): ByteArray {
        val structure = CBORObject.NewArray()
        structure.Add("Signature1")
        // The protected header goes in as the original bytes, not re-encoded, so the signed bytes
        // match exactly; the external AAD is an empty byte string.
        structure.Add(protectedBytes)
        structure.Add(ByteArray(0))
        structure.Add(payload)
        return structure.EncodeToBytes()
    }

    /**
     * -7: ES256, the signature is r and s of 32 bytes each; -37: PS256. Other algorithms fail.
     */
    private fun verify(alg: Int, publicKey: PublicKey, message: ByteArray, signature: ByteArray): Boolean =
        runCatching {
            // An unknown algorithm returns false from verify at once. A key of the wrong type or a
            // malformed signature throws inside runCatching and also yields false.
            val verifier = when (alg) {
                ALG_ES256 -> Signature.getInstance("SHA256withECDSA")
                ALG_PS256 -> Signature.getInstance("RSASSA-PSS").apply {
                    // PSS with SHA-256, MGF1 over SHA-256, a 32-byte salt and trailer field 1.
                    setParameter(PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1))
                }
                else -> return false
            }
            verifier.initVerify(publicKey)
            verifier.update(message)
            // Only ES256 signatures are converted from raw r || s to DER; PS256 signatures are
            // passed unchanged.
            verifier.verify(if (alg == ALG_ES256) rawToDer(signature) else signature)
        }.getOrDefault(false)

    /**
     * r || s to the DER SEQUENCE { INTEGER r, INTEGER s } that java.security verifies.
     */
    private fun rawToDer(raw: ByteArray): ByteArray {
        val half = raw.size / 2
        // Sign 1 makes each half read as unsigned. toByteArray drops leading zero bytes and adds
        // 0x00 when the top bit is set, as DER INTEGER needs. Example: a 64-byte signature whose
        // halves both start with 0x80 gives 33-byte r and s, a body of 2 + 33 + 2 + 33 = 70 bytes,
        // and 72 bytes in all.
        val r = BigInteger(1, raw.copyOfRange(0, half)).toByteArray()
        val s = BigInteger(1, raw.copyOfRange(half, raw.size)).toByteArray()
        // The lengths use DER's one-byte short form, which holds while each length stays under
        // 128, as it does for 32-byte halves.
        val body = byteArrayOf(0x02, r.size.toByte()) + r + byteArrayOf(0x02, s.size.toByte()) + s
        return byteArrayOf(0x30, body.size.toByte()) + body
    }

    companion object {
        const val PREFIX = "QC1:"
        private const val ALG_ES256 = -7
        private const val ALG_PS256 = -37
        /**
         * COSE header labels: 1 is alg and 4 is kid.
         */
        private val HEADER_ALG = CBORObject.FromObject(1)
        private val HEADER_KID = CBORObject.FromObject(4)
    }
}
