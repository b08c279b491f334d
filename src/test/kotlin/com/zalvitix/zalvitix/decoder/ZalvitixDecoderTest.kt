package com.zalvitix.zalvitix.decoder

import android.content.Context
import android.os.Looper
import com.upokecenter.cbor.CBORObject
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.data.local.ZalvitixDatabase
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.data.remote.ZalvitixDataHelper
import com.zalvitix.zalvitix.model.ZalvitixVerificationError
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZalvitixDecoderTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = WalletTestSupport.setUp()
    }

    private fun refreshTrustList(): Boolean? {
        var finished: Boolean? = null
        runBlocking(Dispatchers.IO) {
            ZalvitixDataHelper(context).getZalvitixData(object : DataCallback {
                override fun onFinished(success: Boolean) {
                    finished = success
                }
            })
        }
        shadowOf(Looper.getMainLooper()).idle()
        return finished
    }

    private fun decode(qr: String) = runBlocking(Dispatchers.IO) { ZalvitixDecoder(context).getZalvitixResult(qr) }

    @Test
    fun trustListFillsFromTheServer() {
        assertEquals(true, refreshTrustList())
        val rps = runBlocking(Dispatchers.IO) { ZalvitixDatabase.getInstance(context).getRpDao().getAllRp() }
        assertEquals(listOf("Zalvitix Stand-in Issuer"), rps.map { it.name })
    }

    @Test
    fun issuedCodeDecodesToSuccessAndIsKeptInHistory() {
        refreshTrustList()
        val issued = WalletTestSupport.issue(context, "Membership")

        val result = decode(issued.zalvitixBase45) as ZalvitixVerificationResult.Success
        val data = result.zalvitixInfo.zalvitixCertificateData!!.zalvitix!!
        assertEquals("Membership", data.title)
        assertEquals(listOf("Name", "Site"), data.format.fields.map { it.keys.first() })
        assertTrue(data.data.contains("\"k1\":\"Jane Doe\""))
        val history = runBlocking(Dispatchers.IO) { ZalvitixDatabase.getInstance(context).getHistoryDao().getHistories() }
        assertEquals(listOf(issued.zalvitixBase45), history.map { it.result.plainText })
    }

    @Test
    fun changedSignatureByteGivesSignatureFailure() {
        refreshTrustList()
        val issued = WalletTestSupport.issue(context)
        val cose = CBORObject.DecodeFromBytes(Base45.decode(issued.zalvitixBase45.removePrefix("QC1:")))
        val signature = cose[3].GetByteString().also { it[5] = (it[5].toInt() xor 0x01).toByte() }
        cose.set(3, CBORObject.FromObject(signature))
        val changed = "QC1:" + stubs.wallet.WalletServer.Base45.encode(cose.EncodeToBytes())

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
