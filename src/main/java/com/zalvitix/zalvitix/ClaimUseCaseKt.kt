/*
 * Claims a certificate for a TAN. It rebuilds and hashes the COSE Sign1 signing input of the
 * stored certificate, makes a fresh key pair that matches the certificate's algorithm, signs the
 * hashes, and posts a ClaimRequest on the IO dispatcher. A non-200 reply, or any failure to build,
 * send or read the request, ends in a thrown Exception with an uppercase message. On success the
 * TAN from the response is encrypted with KeystoreCipher and saved with the certificate info in
 * the wallet table.
 */
package com.zalvitix.zalvitix

import android.content.Context
import android.util.Base64
import com.upokecenter.cbor.CBORObject
import com.google.gson.Gson
import com.zalvitix.zalvitix.data.local.ZalvitixDatabase
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWallet
import com.zalvitix.zalvitix.data.remote.claim.ClaimError
import com.zalvitix.zalvitix.data.remote.claim.ClaimRequest
import com.zalvitix.zalvitix.data.remote.claim.PublicKeyData
import com.zalvitix.zalvitix.data.remote.getZalvitixService
import com.zalvitix.zalvitix.model.KeyPairData
import com.zalvitix.zalvitix.model.ZalvitixInfo
import java.net.HttpURLConnection
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun claimQr(context: Context, zalvitixInfo: ZalvitixInfo, tan: String) {
    val gson = Gson().newBuilder().create()
    val wallet = ZalvitixDatabase.getInstance(context).getWalletDao()
    val keyStoreCrypto = KeystoreCipher()

    // Yields null when the COSE data, certificate data or kid is missing, or when the algorithm is
    // neither -37 nor -7; the elvis after the block turns that null into an exception.
    val reqBody = run {
        val cosePayload = zalvitixInfo.coseBase64 ?: return@run null
        val qr = zalvitixInfo.zalvitixCertificateData?.zalvitix ?: return@run null
        // Only checked for presence; the request's kid comes from qr.ci.
        zalvitixInfo.base64EncodedKid ?: return@run null

        val ci = qr.ci
        // Decoded as a COSE_Sign1 array: element 0 holds the protected header bytes and element 2
        // holds the payload.
        val coseArray = CBORObject.DecodeFromBytes(Base64.decode(cosePayload, Base64.NO_WRAP))
        val protectedHeader = coseArray.get(0)
        val payload = coseArray.get(2)
        val protectedBytes = protectedHeader.GetByteString()
        val payloadBytes = payload.GetByteString()
        // The Sig_structure for Sign1 is the context string, the protected header, empty external
        // data and the payload; its SHA-256 is sent as cose.
        val sigStructure = CBORObject.NewArray()
        sigStructure.Add("Signature1")
        sigStructure.Add(protectedBytes)
        sigStructure.Add(ByteArray(0))
        sigStructure.Add(payloadBytes)
        val sigStructureBytes = sigStructure.EncodeToBytes()
        val sigStructureSha256 = MessageDigest.getInstance("SHA-256").digest(sigStructureBytes!!)
        val sigStructureDigest = CertificateKeyConverter.encode(sigStructureSha256)
        // COSE algorithm id from the protected header (-37 = RSA, -7 = EC)
        val alg =
            CBORObject.DecodeFromBytes(
                coseArray.get(0).GetByteString()
            ).get(1).AsInt32Value()

        // A new key pair is generated on each call, and only its public half leaves this function.
        val keyPairData = when (alg) {
            -37 -> {
                val keyPairGen = KeyPairGenerator.getInstance("RSA")
                keyPairGen.initialize(2048)
                val keyPair = keyPairGen.generateKeyPair()
                KeyPairData("SHA256WithRSA", keyPair)
            }

            -7 -> {
                val kpg = KeyPairGenerator.getInstance("EC")
                kpg.initialize(256)
                val keyPair = kpg.generateKeyPair()
                KeyPairData("SHA256withECDSA", keyPair)
            }

            else -> null
        } ?: return@run null

        val keyPair = keyPairData.keyPair
        val algo = keyPairData.algo

        val publicKeyData = PublicKeyData(
            keyPair.public?.algorithm,
            keyPair.public?.encoded?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
        )

        // Create Digest
        val digest = tan.toByteArray(Charsets.UTF_8)
        val digestBytes = MessageDigest.getInstance("SHA-256").digest(digest)
        val digestString = CertificateKeyConverter.encode(digestBytes)

        // Signature
        val signature = SignatureHelper.sign(
            digest = digestString,
            coseSig = sigStructureDigest,
            pubkey = publicKeyData.value ?: "",
            privKey = keyPair.private,
            algo = algo,
        )

        ClaimRequest(
            kid = ci,
            cose = sigStructureDigest,
            digest = digestString,
            blockchainPubKey = publicKeyData,
            nistAlgo = algo,
            signature = signature
        )
    } ?: throw Exception("CAN NOT CREATE CLAIM REQUEST")

    // runCatching hides any network error, so every send failure surfaces as the generic retry
    // message.
    val res = withContext(Dispatchers.IO) {
        runCatching {
            getZalvitixService(context).claim(reqBody)
        }
    }.getOrNull() ?: throw Exception("CAN NOT CLAIM. PLEASE TRY AGAIN")

    // Any code other than 200, even another 2xx, fails; a parseable ClaimError throws its
    // uppercased message (empty if absent), otherwise the generic message is thrown.
    if (res.code() != HttpURLConnection.HTTP_OK) {
        runCatching {
            gson.fromJson(res.errorBody()?.string(), ClaimError::class.java)
        }.getOrNull()?.run {
            throw Exception(this.message?.uppercase() ?: "")
        } ?: throw Exception("CAN NOT CLAIM. PLEASE TRY AGAIN")
    }

    val response =
        res.body() ?: throw Exception("CAN NOT CLAIM. PLEASE TRY AGAIN")

    // The TAN is stored encrypted; a null encryption result is stored as an empty tan.
    val encryptedTan = keyStoreCrypto.encrypt(response.tan) ?: ""

    val zalvitixCodeWallet =
        QrCodeWallet(result = zalvitixInfo, tan = encryptedTan, createAt = Date().time)
    // The insert runs on the IO dispatcher; createAt above holds epoch milliseconds.
    withContext(Dispatchers.IO) {
        wallet.insert(zalvitixCodeWallet)
    }
}
