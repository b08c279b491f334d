/*
 * Opens the wallet's screens under Robolectric after WalletTestSupport prepares the wallet, and
 * drives them by clicks, recorded intents and 50 ms polls. `pick` waits for loading to end, clicks
 * the pick-image button and answers the recorded GET_CONTENT request with a file Uri.
 * `failingCode` renders a QR code holding text that is not a valid code. The tests check the tabs
 * and relying-party count, deleting history, recovery of the camera after a failed pick, the
 * absence of crashes when the screen closes mid-decode, and that an issued code opens its
 * credential view.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import com.zalvitix.paperless.AppDriver
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.R
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.Zalvitix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import android.content.Intent
import android.net.Uri
import com.zalvitix.zalvitix.activity.ZalvitixViewActivity
import java.io.File
import java.time.Duration

/** The wallet's screens as the main menu opens them, against the wallet stand-in. */
@RunWith(RobolectricTestRunner::class)
class ZalvitixActivityTest {
    @Before
    fun signedIn() {
        // Only the login flag is set; the wallet screens need no server token here.
        PaperlessDemoApp.prefs.loggedIn = true
    }

    @Test
    fun theWalletShowsItsThreeTabsAndTheSettingsTheStandInsSigner() {
        WalletTestSupport.setUp()
        ActivityScenario.launch(ZalvitixActivity::class.java).use { scenario ->
            var tabs = listOf<String>()
            AppDriver.waitFor("the wallet's tabs", step = Duration.ofMillis(50)) {
                scenario.onActivity { a ->
                    val layout = a.requireViewById<TabLayout>(R.id.tabLayout)
                    // Tabs are read only once the loading view is GONE, so a half-built tab list
                    // is never captured.
                    if (a.requireViewById<View>(R.id.loading).visibility == View.GONE)
                        tabs = (0 until layout.tabCount).map { layout.getTabAt(it)!!.text.toString() }
                }
                tabs.isNotEmpty()
            }
            assertEquals(listOf("ZALVITIX", "WALLET", "HISTORY"), tabs)
        }
        ActivityScenario.launch(ZalvitixSettingActivity::class.java).use { scenario ->
            var total = ""
            AppDriver.waitFor("the relying parties' count", step = Duration.ofMillis(50)) {
                scenario.onActivity { total = it.requireViewById<TextView>(R.id.totalRelyingPartyText).text.toString() }
                // The wallet's settings show a single relying party.
                total == "1"
            }
            assertEquals("1", total)
        }
    }

    @Test
    fun deleteAllEmptiesTheHistory() {
        val context = WalletTestSupport.setUp()
        // The trust list is refreshed before decoding, and the decode then adds exactly one
        // history entry, as the count checks.
        WalletTestSupport.refreshTrustList(context)
        runBlocking(Dispatchers.IO) { Zalvitix.decode(context, WalletTestSupport.issue(context).zalvitixBase45) }
        assertEquals(1, runBlocking(Dispatchers.IO) { Zalvitix.getHistories(context) }.size)
        ActivityScenario.launch(ConfirmDeleteHistoryActivity::class.java).use { scenario ->
            scenario.onActivity { it.requireViewById<View>(R.id.buttonDelete).performClick() }
            var finishing = false
            AppDriver.waitFor("the delete to finish", step = Duration.ofMillis(50)) {
                scenario.onActivity { finishing = it.isFinishing }
                finishing
            }
            assertTrue(finishing)
        }
        assertEquals(0, runBlocking(Dispatchers.IO) { Zalvitix.getHistories(context) }.size)
    }

    /** Waits for the wallet's tabs, then picks the image from the scan tab. */
    private fun pick(scenario: ActivityScenario<ZalvitixActivity>, png: File) {
        var ready = false
        AppDriver.waitFor("the wallet to load", step = Duration.ofMillis(50)) {
            scenario.onActivity { ready = it.requireViewById<View>(R.id.loading).visibility == View.GONE }
            ready
        }
        scenario.onActivity { it.requireViewById<View>(R.id.pickImageButton).performClick() }
        scenario.onActivity { a ->
            val picker = shadowOf(a).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        }
    }

    /** A picture of a code that fails verification. */
    private fun failingCode(context: android.content.Context): File {
        // The text is not a valid code, so the image decodes as a QR code but verification fails.
        val qr = QRCodeWriter().encode("QC1:NOT A CODE", BarcodeFormat.QR_CODE, 300, 300)
        val image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // Copies each module of the 300 by 300 matrix into the bitmap, black for set and white
        // otherwise.
        for (x in 0 until 300) for (y in 0 until 300) image.setPixel(x, y, if (qr[x, y]) Color.BLACK else Color.WHITE)
        // PNG is lossless, so the quality value has no effect.
        return File(context.cacheDir, "failing.png").apply { outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedCodeThatFailsVerificationGivesTheCameraBack() {
        val context = WalletTestSupport.setUp()
        // The scan tab opens a back-facing camera; the permission and camera info let it do so
        // here.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val png = failingCode(context)
        ActivityScenario.launch(ZalvitixActivity::class.java).use { scenario ->
            pick(scenario, png)
            AppDriver.waitFor("the verification failure", step = Duration.ofMillis(50)) { ShadowToast.getLatestToast() != null }
            // A toast other than "INVALID IMAGE" or "ERROR" shows that the image was read and the
            // failure came from verification.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast() !in listOf("INVALID IMAGE", "ERROR"))

            scenario.onActivity { a ->
                val scan = a.supportFragmentManager.fragments.filterIsInstance<ScanZalvitixFragment>().single()
                // Reads the private fields `scanner` and `camera` by name, so renaming either
                // field breaks this test.
                val scanner = ScanZalvitixFragment::class.java.getDeclaredField("scanner").apply { isAccessible = true }.get(scan)!!
                val camera = scanner.javaClass.getDeclaredField("camera").apply { isAccessible = true }.get(scanner) as Camera
                assertTrue("the preview runs again", shadowOf(camera).isPreviewing)
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun closingTheWalletWhileAPickedImageDecodesCrashesNothing() {
        val png = failingCode(WalletTestSupport.setUp())
        var crash: Throwable? = null
        // Uncaught exceptions on this thread are captured instead of failing the runner, and the
        // previous handler is restored in finally.
        val appHandler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            val scenario = ActivityScenario.launch(ZalvitixActivity::class.java)
            pick(scenario, png)
            // Half a second lets the picked image's decoding start before the screen closes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            lateinit var work: Job
            scenario.onActivity { a ->
                work = a.supportFragmentManager.fragments.filterIsInstance<ScanZalvitixFragment>().single().lifecycleScope.coroutineContext.job
            }
            // Closing destroys the activity, which cancels that scope while decoding may still be
            // running.
            scenario.close()
            // Once no children remain, anything the cancelled work threw has reached the handler,
            // so `crash` can be checked.
            AppDriver.waitFor("the decoding to end") { work.children.none() }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = appHandler
        }
        assertNull(crash)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPickedImageOfAnIssuedCodeOpensItsCredentialView() {
        val context = WalletTestSupport.setUp()
        val png = File(context.cacheDir, "picked.png")
        // The issued code comes as a Base64 image, written here as the file to pick.
        png.writeBytes(android.util.Base64.decode(WalletTestSupport.issue(context, "Picked").zalvitixBase64, 0))
        ActivityScenario.launch(ZalvitixActivity::class.java).use { scenario ->
            pick(scenario, png)
            var opened: String? = null
            AppDriver.waitFor("the credential view", step = Duration.ofMillis(50)) {
                scenario.onActivity { a ->
                    generateSequence { shadowOf(a).nextStartedActivity }.forEach { opened = it.component?.className ?: opened }
                }
                opened != null
            }
            assertEquals(ZalvitixViewActivity::class.java.name, opened)
        }
    }
}
