package com.zalvitix.paperless.zalvitix.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.R
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.Zalvitix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The wallet's screens as the main menu opens them, against the wallet stand-in. */
@RunWith(RobolectricTestRunner::class)
class ZalvitixActivityTest {
    @Before
    fun signedIn() {
        PaperlessDemoApp.prefs.loggedIn = true
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theWalletShowsItsThreeTabsAndTheSettingsTheStandInsSigner() {
        WalletTestSupport.setUp()
        ActivityScenario.launch(ZalvitixActivity::class.java).use { scenario ->
            var tabs = listOf<String>()
            idleUntil {
                scenario.onActivity { a ->
                    val layout = a.requireViewById<TabLayout>(R.id.tabLayout)
                    if (a.requireViewById<View>(R.id.loading).visibility == View.GONE)
                        tabs = (0 until layout.tabCount).map { layout.getTabAt(it)!!.text.toString() }
                }
                tabs.isNotEmpty()
            }
            assertEquals(listOf("ZALVITIX", "WALLET", "HISTORY"), tabs)
        }
        ActivityScenario.launch(ZalvitixSettingActivity::class.java).use { scenario ->
            var total = ""
            idleUntil {
                scenario.onActivity { total = it.requireViewById<TextView>(R.id.totalRelyingPartyText).text.toString() }
                total == "1"
            }
            assertEquals("1", total)
        }
    }

    @Test
    fun deleteAllEmptiesTheHistory() {
        val context = WalletTestSupport.setUp()
        WalletTestSupport.refreshTrustList(context)
        runBlocking(Dispatchers.IO) { Zalvitix.decode(context, WalletTestSupport.issue(context).zalvitixBase45) }
        assertEquals(1, runBlocking(Dispatchers.IO) { Zalvitix.getHistories(context) }.size)
        ActivityScenario.launch(ConfirmDeleteHistoryActivity::class.java).use { scenario ->
            scenario.onActivity { it.requireViewById<View>(R.id.buttonDelete).performClick() }
            var finishing = false
            idleUntil {
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
            assertTrue(finishing)
        }
        assertEquals(0, runBlocking(Dispatchers.IO) { Zalvitix.getHistories(context) }.size)
    }
}
