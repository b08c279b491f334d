/*
 * Runs one wallet round trip under Robolectric. Library data is loaded, the WalletServer issues a
 * code, and the code is decoded and claimed with its TAN. ZalvitixWalletFragment is then hosted in
 * a bare FragmentActivity. The test measures and lays out the RecyclerView itself so a row exists
 * to click, and checks that the row's first action starts ZalvitixViewActivity with the TAN. Last,
 * it deletes the item while AppDriver covers the host with another screen, and expects the
 * empty-wallet view to come back.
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
import com.zalvitix.zalvitix.activity.ZalvitixViewActivity
import com.zalvitix.zalvitix.claimQr
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.data.remote.ZalvitixDataHelper
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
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
class ZalvitixWalletFragmentTest {
    @Test
    fun aClaimedCodeIsListedInTheWalletAndOpensWithItsTan() {
        val context = WalletTestSupport.setUp()
        // The callback overrides nothing. Idling the main looper afterwards runs anything the
        // fetch posted back before issuance starts.
        runBlocking(Dispatchers.IO) { ZalvitixDataHelper(context).getZalvitixData(object : DataCallback {}) }
        shadowOf(Looper.getMainLooper()).idle()
        val issued = WalletTestSupport.issue(context, "Gym pass")
        runBlocking(Dispatchers.IO) {
            // The cast to Success throws ClassCastException if the code does not verify, which
            // ends the test here.
            val info = (Zalvitix.decode(context, issued.zalvitixBase45, false) as ZalvitixVerificationResult.Success).zalvitixInfo
            claimQr(context, info, issued.tan)
        }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The Material theme must be set before the fragment is added, or its layout cannot
        // inflate Material widgets.
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ZalvitixWalletFragment()).commitNow()
        val list = host.requireViewById<RecyclerView>(R.id.walletList)
        // A Robolectric host is not laid out on its own. Measuring at 480 by 800 now, and laying
        // out once the adapter has its item, is what creates child 0 below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        AppDriver.waitFor("the wallet item") { list.adapter!!.itemCount == 1 }
        // Layout runs only after the wait, so the single item is already there to be bound into
        // the first child.
        list.layout(0, 0, 480, 800)
        assertEquals(View.GONE, host.requireViewById<View>(R.id.noWallet).visibility)

        list.getChildAt(0).requireViewById<View>(R.id.firstAction).performClick()
        // nextStartedActivity takes the intent the click started. Its "tan" extra must equal the
        // TAN the server issued.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(ZalvitixViewActivity::class.java.name, opened.component!!.className)
        assertEquals(issued.tan, opened.getStringExtra("tan"))

        // Another screen over the wallet (its view gone, the fragment kept) while the code is deleted;
        // what the app's coroutines throw would crash it
        assertNull(AppDriver.underAnotherScreen(host) { runBlocking(Dispatchers.IO) { Zalvitix.deleteWalletItem(context, Zalvitix.getWalletItems(context).single()) } })
        // findViewById with a safe call is used because the fragment's view can be absent while
        // the other screen covers it.
        AppDriver.waitFor("the empty wallet") { host.findViewById<View>(R.id.noWallet)?.visibility == View.VISIBLE }
    }
}
