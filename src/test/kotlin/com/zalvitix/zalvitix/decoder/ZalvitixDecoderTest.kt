package com.zalvitix.zalvitix.decoder

import android.content.Context
import android.os.Looper
import com.zalvitix.zalvitix.Base64Decoder
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import com.upokecenter.cbor.CBORObject
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.local.ZalvitixDatabase
import com.zalvitix.zalvitix.model.ZalvitixVerificationError
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.wallet.WalletServer

@RunWith(RobolectricTestRunner::class)
class ZalvitixDecoderTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        // Each test takes its context from WalletTestSupport before it runs.
        context = WalletTestSupport.setUp()
    }

    /**
     * Blocks the test thread until decode returns on the IO dispatcher. qr is the full scanned
     * text, including its QC1: prefix.
     */
    private fun decode(qr: String) = runBlocking(Dispatchers.IO) { Zalvitix.decode(context, qr) }

    @Test
    fun trustListFillsFromTheServer() {
        assertEquals(true, WalletTestSupport.refreshTrustList(context))

        val info = runBlocking(Dispatchers.IO) { Zalvitix.getRelyingPartyInfo(context) }
        assertEquals(1L, info.totalRelyingParty)
        assertNotNull(info.getFormattedTime())
        val rps = runBlocking(Dispatchers.IO) { ZalvitixDatabase.getInstance(context).getRpDao().getAllRp() }
        assertEquals(listOf("Zalvitix Stand-in Issuer"), rps.map { it.name })
    }

    @Test
    fun issuedCodeDecodesToSuccessAndIsKeptInHistory() {
        WalletTestSupport.refreshTrustList(context)
        val issued = WalletTestSupport.issue(context, "Membership")

        // If decode returns a Failure, this cast fails the test with a ClassCastException.
        val result = decode(issued.zalvitixBase45) as ZalvitixVerificationResult.Success
        val data = result.zalvitixInfo.zalvitixCertificateData!!.zalvitix!!
        assertEquals("Membership", data.title)
        // Each field is a one-entry map whose key is its label, and the fields keep their order.
        assertEquals(listOf("Name", "Site"), data.format.fields.map { it.keys.first() })
        assertTrue(data.data.contains("\"k1\":\"Jane Doe\""))
        val history = runBlocking(Dispatchers.IO) { Zalvitix.getHistories(context) }
        // A successful decode is kept in history under the exact scanned text.
        assertEquals(listOf(issued.zalvitixBase45), history.map { it.result.plainText })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun issuedQrImageDecodesFromABitmap() {
        WalletTestSupport.refreshTrustList(context)
        val issued = WalletTestSupport.issue(context, "Picture")
        val bitmap = Base64Decoder.decode(issued.zalvitixBase64)

        // The barcode reader answers on the main thread, so the decode runs beside it.
        val decoding = Executors.newSingleThreadExecutor().submit(Callable { Zalvitix.decodeFromBitmap(context, bitmap, false) })
        // Advances the main looper in 10 ms steps until the worker finishes. Without this, the
        // reader's answer would never be delivered and isDone would stay false.
        while (!decoding.isDone) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

        val result = decoding.get() as ZalvitixVerificationResult.Success
        assertEquals("Picture", result.zalvitixInfo.zalvitixCertificateData!!.zalvitix!!.title)
    }

    @Test
    fun changedSignatureByteGivesSignatureFailure() {
        WalletTestSupport.refreshTrustList(context)
        val issued = WalletTestSupport.issue(context)
        // Strips QC1:, Base45-decodes the rest and parses the COSE message. Element 3 of that
        // array is the signature byte string.
        val cose = CBORObject.DecodeFromBytes(Base45.decode(issued.zalvitixBase45.removePrefix("QC1:")))
        // Flipping the lowest bit of byte 5 keeps the structure valid but no longer matches the
        // signed content.
        val signature = cose[3].GetByteString().also { it[5] = (it[5].toInt() xor 0x01).toByte() }
        cose.set(3, CBORObject.FromObject(signature))
        val changed = "QC1:" + WalletServer.Base45.encode(cose.EncodeToBytes())

        assertEquals(
            ZalvitixVerificationResult.Failure(ZalvitixVerificationError.CRYPTOGRAPHIC_SIGNATURE_INVALID),
            decode(changed)
        )
    }

    @Test
    fun unknownSignerGivesNoKey() {
        val issued = WalletTestSupport.issue(context)
        assertEquals(
            ZalvitixVerificationResult.Failure(ZalvitixVerificationError.VERIFICATION_FAILED),
            decode(issued.zalvitixBase45)
        )
    }
}
