/*
 * Covers claiming an issued code with its TAN, both the success path and a rejected TAN, and how
 * KeystoreCipher seals stored TANs. The claim tests start the same way: setUp, a data fetch with
 * the main looper idled, issuance by the WalletServer, and decoding into a ZalvitixInfo. The
 * code's view starts ClaimActivity for a result, the TAN is typed and claimed, and reading the
 * wallet shows whether the code was stored. The keystore test needs no server and installs
 * AndroidKeyStoreStandIn itself.
 */
package com.zalvitix.zalvitix.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.widget.TextView
import com.zalvitix.paperless.AppDriver
import android.security.keystore.AndroidKeyStoreStandIn
import com.zalvitix.zalvitix.KeystoreCipher
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.data.remote.ZalvitixDataHelper
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ClaimFlowTest {
    @Test
    fun claimingAnIssuedCodeWithItsTanPutsItInTheWallet() {
        val context = WalletTestSupport.setUp()
        runBlocking(Dispatchers.IO) { ZalvitixDataHelper(context).getZalvitixData(object : DataCallback {}) }
        shadowOf(Looper.getMainLooper()).idle()
        val issued = WalletTestSupport.issue(context, "Claimable")
        val info = (runBlocking(Dispatchers.IO) { Zalvitix.decode(context, issued.zalvitixBase45, false) } as ZalvitixVerificationResult.Success).zalvitixInfo

        val view = Robolectric.buildActivity(
            ZalvitixViewActivity::class.java,
            Zalvitix.generateLayoutIntent(context, info)
        ).setup().get()
        view.requireViewById<TextView>(R.id.tan_button).performClick()
        // The request is kept, so the same intent can be passed to receiveResult later to reach
        // the view's result handling.
        val started = shadowOf(view).nextStartedActivityForResult

        // ClaimActivity is built from the exact intent the view started, so it gets whatever
        // extras the view put there.
        val claim = Robolectric.buildActivity(ClaimActivity::class.java, started.intent).setup().get()
        claim.requireViewById<TextView>(R.id.edit_text).text = issued.tan
        claim.requireViewById<TextView>(R.id.claim).performClick()
        // The claim finishes after the click returns, so the test waits for the activity to finish
        // instead of checking at once.
        AppDriver.waitFor("the claim to finish") { claim.isFinishing }

        assertEquals(context.getString(R.string.zalvitix_claim_successful), ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(claim).resultCode)
        val wallet = runBlocking(Dispatchers.IO) { Zalvitix.getWalletItems(context) }
        // The wallet must hold exactly one item, the claimed code, matched by its Base45 text.
        assertEquals(listOf(issued.zalvitixBase45), wallet.map { it.result.plainText })

        shadowOf(view).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        // Handing the claim's RESULT_OK back to the view must make the view finish too.
        assertTrue(view.isFinishing)
    }

    @Test
    fun aWrongTanLeavesTheClaimOpenWithTheServersMessage() {
        val context = WalletTestSupport.setUp()
        runBlocking(Dispatchers.IO) { ZalvitixDataHelper(context).getZalvitixData(object : DataCallback {}) }
        shadowOf(Looper.getMainLooper()).idle()
        val issued = WalletTestSupport.issue(context, "Claimable")
        val info = (runBlocking(Dispatchers.IO) { Zalvitix.decode(context, issued.zalvitixBase45, false) } as ZalvitixVerificationResult.Success).zalvitixInfo

        val claim = Robolectric.buildActivity(
            ClaimActivity::class.java, Intent(context, ClaimActivity::class.java).putExtra("result", info)
        ).setup().get()
        // "WRONGTAN" has eight characters, the length ClaimButtonWatcher accepts, so the claim is
        // sent and the server rejects it.
        claim.requireViewById<TextView>(R.id.edit_text).text = "WRONGTAN"
        claim.requireViewById<TextView>(R.id.claim).performClick()
        AppDriver.waitFor("the server's message") { ShadowToast.getLatestToast() != null }

        val message = ShadowToast.getTextOfLatestToast()
        // Any toast other than the success text passes. The server's wording is not fixed here and
        // is shown only if the check fails.
        assertTrue(message, message != null && message != context.getString(R.string.zalvitix_claim_successful))
        assertTrue(!claim.isFinishing)
        assertTrue(runBlocking(Dispatchers.IO) { Zalvitix.getWalletItems(context) }.isEmpty())
    }

    @Test
    fun eachStoredTanIsSealedWithItsOwnNonce() {
        AndroidKeyStoreStandIn.install()
        val keystore = KeystoreCipher()

        // The same plaintext sealed twice must give two different texts, which requires a new
        // nonce for each encryption.
        val sealed = listOf(keystore.encrypt("TAN-1234"), keystore.encrypt("TAN-1234"))

        assertNotEquals(sealed[0], sealed[1])
        assertEquals(listOf("TAN-1234", "TAN-1234"), sealed.map { keystore.decrypt(it) })

        // A TAN stored before the nonce was random still opens.
        val key = keystore.loadOrCreateKey(KeyStore.getInstance("AndroidKeyStore").apply { load(null) })!!.key
        val given = Cipher.getInstance("AES/GCM/NoPadding")
        // The cipher uses a 128-bit tag and, as the IV, the first 12 bytes of the transformation
        // name. The encoded text is only the cipher output with no IV in front, and decrypt must
        // still return the TAN from it.
        given.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, "AES/GCM/NoPadding".toByteArray(), 0, 12))
        assertEquals("TAN-1234", keystore.decrypt(Base64.encodeToString(given.doFinal("TAN-1234".toByteArray()), Base64.URL_SAFE)))
    }
}
