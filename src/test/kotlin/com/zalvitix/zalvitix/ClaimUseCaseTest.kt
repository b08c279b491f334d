package com.zalvitix.zalvitix

import android.content.Context
import com.zalvitix.zalvitix.model.ZalvitixInfo
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWallet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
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

    /** The TANs of the first page the wallet list shows. */
    private fun walletListTans(): List<String?> = runBlocking {
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<QrCodeWallet>() {
                override fun areItemsTheSame(oldItem: QrCodeWallet, newItem: QrCodeWallet) = oldItem == newItem
                override fun areContentsTheSame(oldItem: QrCodeWallet, newItem: QrCodeWallet) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            mainDispatcher = Dispatchers.Unconfined,
            workerDispatcher = Dispatchers.IO,
        )
        val collecting = launch(Dispatchers.IO) { Zalvitix.getWalletItemPaging(context).collectLatest { differ.submitData(it) } }
        withTimeout(10_000) { differ.onPagesUpdatedFlow.first { differ.itemCount > 0 } }
        collecting.cancel()
        differ.snapshot().items.map { it.tan }
    }

    @Test
    fun claimWithTheRightTanPutsTheCodeInTheWallet() {
        val (info, tan) = issuedInfo()

        val wallet = runBlocking(Dispatchers.IO) {
            claimQr(context, info, tan)
            Zalvitix.getWalletItems(context)
        }

        assertEquals(listOf(info), wallet.map { it.result })
        // Kept encrypted; the wallet list (getWalletItemPaging) shows it decrypted.
        assertNotEquals(tan, wallet[0].tan)
        assertEquals(listOf(tan), walletListTans())
    }

    @Test
    fun claimWithAWrongTanShowsTheServersMessage() {
        val (info, _) = issuedInfo()

        val error = runCatching { runBlocking(Dispatchers.IO) { claimQr(context, info, "WRONGTAN") } }.exceptionOrNull()

        assertEquals("INVALID TAN", error?.message)
        assertTrue(runBlocking(Dispatchers.IO) { Zalvitix.getWalletItems(context) }.isEmpty())
    }
}
