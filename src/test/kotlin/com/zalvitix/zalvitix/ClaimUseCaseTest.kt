package com.zalvitix.zalvitix

import android.content.Context
import com.zalvitix.zalvitix.model.ZalvitixInfo
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClaimUseCaseTest {
    private lateinit var context: Context

    @Before
    fun setUp() {
        context = WalletTestSupport.setUp()
    }

    private fun issuedInfo(): Pair<ZalvitixInfo, String> {
        WalletTestSupport.refreshTrustList(context)
        val issued = WalletTestSupport.issue(context)
        val result = runBlocking(Dispatchers.IO) { Zalvitix.decode(context, issued.zalvitixBase45, false) }
        return (result as ZalvitixVerificationResult.Success).zalvitixInfo to issued.tan
    }

    @Test
    fun claimWithTheRightTanPutsTheCodeInTheWallet() {
        val (info, tan) = issuedInfo()

        val wallet = runBlocking(Dispatchers.IO) {
            claimQr(context, info, tan)
            Zalvitix.getWalletItems(context)
        }

        assertEquals(listOf(info), wallet.map { it.result })
        // Kept encrypted; the wallet list reads it back through the keystore cipher.
        assertNotEquals(tan, wallet[0].tan)
        assertEquals(tan, KeystoreCipher().decrypt(wallet[0].tan))
    }

    @Test
    fun claimWithAWrongTanShowsTheServersMessage() {
        val (info, _) = issuedInfo()

        val error = runCatching { runBlocking(Dispatchers.IO) { claimQr(context, info, "WRONGTAN") } }.exceptionOrNull()

        assertEquals("INVALID TAN", error?.message)
        assertTrue(runBlocking(Dispatchers.IO) { Zalvitix.getWalletItems(context) }.isEmpty())
    }
}
