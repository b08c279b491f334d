/*
 * Submits five history rows to HistoryAdapter and checks which positions use the header layout.
 */
package com.taldezo.icao

import androidx.activity.ComponentActivity
import androidx.paging.PagingData
import com.zalvitix.paperless.R
import com.zalvitix.zalvitix.data.local.history.QrCodeHistory
import com.zalvitix.zalvitix.model.ZalvitixInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class HistoryAdapterTest {
    /**
     * Calendar months start at 0, so at(2, 20) means the 20th of the third month, at noon.
     */
    private fun at(month: Int, day: Int) =
        Calendar.getInstance().apply { set(2024, month, day, 12, 0, 0) }.timeInMillis

    @Test
    fun onlyTheFirstRowOfEachMonthGetsAHeader() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val adapter = HistoryAdapter(object : HistoryItemClickListener {
            override fun onItemClick(qr: QrCodeHistory) {}
            override fun onDeleteClick(qr: QrCodeHistory) {}
        })
        val rows = listOf(at(2, 20), at(2, 10), at(1, 5), at(1, 1), at(0, 3))
            .mapIndexed { i, t -> QrCodeHistory(ZalvitixInfo("QC1:$i"), t) }
        adapter.submitData(activity.lifecycle, PagingData.from(rows))
        // Paging delivers the rows through the main looper, so it is idled before itemCount is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val headers = (0 until adapter.itemCount).map { adapter.getItemViewType(it) == R.layout.item_zalvitix_with_time }
        // Rows come newest first with months 2, 2, 1, 1, 0. A header appears wherever the month
        // differs from the row before, which is at positions 0, 2 and 4.
        assertEquals(listOf(true, false, true, false, true), headers)
    }
}
