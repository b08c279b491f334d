/*
 * Drives AuthActivity under Robolectric with a document that carries fingerprint data while a
 * scanner device is plugged in, and checks that both the fingerprint path and the face path end in
 * the SDK's licence-refusal toast. Before each test, the user is marked logged in and camera
 * permission is granted, and only then does `launch` build the intent. A new scanner is plugged
 * each time JUnit builds the test instance and is unplugged after each test. Each test fills the
 * email field, triggers a capture, then polls the latest toast in 100 ms clock steps until its
 * text names a LicenseStatus constant.
 */
package com.zalvitix.paperless.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.norlezo.usb.BioMiniSlim3Device
import com.taldezo.icao.exception.LicenseStatus
import com.zalvitix.paperless.AppDriver
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.model.IdDocument
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * AuthActivity as ConfirmActivity starts it ("idDocument", "subjectId"); the document carries DG3,
 * so the fingerprint scanner on the (stand-in) USB bus is set up.
 */
@RunWith(RobolectricTestRunner::class)
class AuthActivityTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val scanner = BioMiniSlim3Device.plug()

    @Before
    fun loggedIn() {
        PaperlessDemoApp.prefs.loggedIn = true
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.CAMERA)
    }

    @After
    fun unplug() = scanner.unplug()

    private fun launch(): ActivityScenario<AuthActivity> {
        // The non-null last field is the DG3 data that, per the class note, makes the screen set
        // up the fingerprint scanner.
        val doc = IdDocument("NGUYEN VAN AN", "01/02/1990", "VIET NAM", "001090000123", "03/04/2021",
            "12 HANG BAI, HA NOI", null, "dg3-data")
        return ActivityScenario.launch(Intent(context, AuthActivity::class.java)
            .putExtra("idDocument", doc).putExtra("subjectId", "subject-1"))
    }

    /** Steps the clock too: the SDK relays a licence failure after a delay. */
    private val step = Duration.ofMillis(100)

    /**
     * True only when the latest toast's text equals some LicenseStatus constant's name; before any
     * toast the text is null, which matches no name, so this stays false.
     */
    private fun licenceRefused() = LicenseStatus.values().any { it.name == ShadowToast.getTextOfLatestToast() }

    @Test(timeout = 60000)
    fun fingerButtonCapturesAndTheVerifierRefusesWithoutLicence() {
        val scenario = launch()
        scenario.onActivity { it.binding.email.setText("an@example.com") }
        var enabled = false
        // onActivity returns nothing, so the button state is copied into `enabled` on the main
        // thread and the lambda returns that copy for waitFor to poll.
        AppDriver.waitFor("the finger buttons", step = step) { scenario.onActivity { enabled = it.binding.leftFingerButton.isEnabled }; enabled }
        assertTrue("the scanner found on the first try enables the finger buttons", enabled)
        scenario.onActivity { it.binding.leftFingerButton.performClick() }
        AppDriver.waitFor("the licence refusal", step = step) { licenceRefused() }
        // The toast text is the failure message, so a failed run shows which toast appeared
        // instead.
        assertTrue(ShadowToast.getTextOfLatestToast(), licenceRefused())
    }

    @Test
    fun faceButtonEndsInTheLicenceRefusal() {
        val scenario = launch()
        var faceScreen: Intent? = null
        scenario.onActivity {
            it.binding.email.setText("an@example.com")
            it.binding.faceButton.performClick()
            // Robolectric only records the started intent, so it is captured here and launched by
            // hand below.
            faceScreen = shadowOf(it).nextStartedActivity
        }
        // The SDK's face screen, started by CheckId.startFaceScan, checks the licence.
        ActivityScenario.launch<Activity>(faceScreen!!)
        // The refusal reaches the toast only after the SDK's delay, so this polls while stepping
        // the clock.
        AppDriver.waitFor("the licence refusal", step = step) { licenceRefused() }
        assertTrue(ShadowToast.getTextOfLatestToast(), licenceRefused())
    }
}
