/*
 * Shows ZalvitixHistoryFragment in a bare FragmentActivity after a code is decoded, and checks
 * that the list holds it, that its delete action empties the list, and that a decode made while
 * another screen covers the fragment lists it again without a crash. The wallet data is fetched
 * and the main looper idled before the decode. The RecyclerView is measured and laid out by hand
 * at 480 by 800, because nothing else lays out the host here, and without that no child exists to
 * click.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zalvitix.paperless.AppDriver
import com.zalvitix.paperless.R
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.data.remote.ZalvitixDataHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ZalvitixHistoryFragmentTest {
    @Test
    fun aDecodedCodeIsListedInHistoryAndItsDeleteEmptiesTheList() {
        val context = WalletTestSupport.setUp()
        // The callback overrides nothing; only the fetch matters, and idling the main looper lets
        // anything it posted run.
        runBlocking(Dispatchers.IO) { ZalvitixDataHelper(context).getZalvitixData(object : DataCallback {}) }
        shadowOf(Looper.getMainLooper()).idle()
        val issued = WalletTestSupport.issue(context, "Library card")
        runBlocking(Dispatchers.IO) { Zalvitix.decode(context, issued.zalvitixBase45) }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the fragment is added, so its views inflate with Material
        // attributes.
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ZalvitixHistoryFragment()).commitNow()
        val list = host.requireViewById<RecyclerView>(R.id.recyclerView)
        // Measured before the wait and laid out after it, so the single item gets a child view
        // that the delete below can click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        AppDriver.waitFor("the history item") { list.adapter!!.itemCount == 1 }
        list.layout(0, 0, 480, 800)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(View.GONE, host.requireViewById<View>(R.id.noHistory).visibility)

        // The item's second action deletes it; the empty-history view then shows.
        list.getChildAt(0).requireViewById<View>(R.id.secondAction).performClick()
        AppDriver.waitFor("the empty history") { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, host.requireViewById<View>(R.id.noHistory).visibility)

        // A code decoded while another screen covers the history (its view gone, the fragment
        // kept); what the app's coroutines throw would crash it
        assertNull(AppDriver.underAnotherScreen(host) { runBlocking(Dispatchers.IO) { Zalvitix.decode(context, issued.zalvitixBase45) } })
        // findViewById, not requireViewById: while the view is being rebuilt it can be missing,
        // which reads as not GONE and keeps polling.
        AppDriver.waitFor("the decoded code listed again") { host.findViewById<View>(R.id.noHistory)?.visibility == View.GONE }
    }
}
