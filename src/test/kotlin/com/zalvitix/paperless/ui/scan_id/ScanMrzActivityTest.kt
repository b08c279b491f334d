/*
 * Walks the Scan ID flow from ScanInstructionActivity through ScanMrzActivity to the SDK's MRZ
 * screen, then plays that screen's part by calling the registered MRZ listener. Each step's next
 * intent is read from Robolectric's record of started activities and launched by hand, so the scan
 * type must survive the hop inside the ScanId extra. After the listener gets an MRZ, the screen's
 * identity look-up runs, and the test polls until a toast appears and checks that it names a
 * LicenseStatus constant. Signing in first through SignedIn is required because the flow calls the
 * server.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.exception.LicenseStatus
import com.taldezo.icao.mrz.MrzObject
import com.taldezo.v2.CheckId
import com.taldezo.v2.activity.MrzActivity
import com.zalvitix.paperless.AppDriver
import com.zalvitix.paperless.util.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Scan ID: the instructions, then the MRZ step, whose identity look-up the SDK refuses without a licence. */
@RunWith(RobolectricTestRunner::class)
class ScanMrzActivityTest {
    @Before
    fun signedIn() = SignedIn.start()

    @Test
    fun scanIdReachesTheMrzStepAndShowsTheVerifiersRefusal() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        var mrzStep: Intent? = null
        ActivityScenario.launch<ScanInstructionActivity>(Intent(context, ScanInstructionActivity::class.java)
            .putExtra("scan_type", 2002)).onActivity {
            it.binding.continueButton.performClick()
            // Robolectric only records this start; the intent is launched explicitly below.
            mrzStep = shadowOf(it).nextStartedActivity
        }
        assertEquals(ScanMrzActivity::class.java.name, mrzStep!!.component!!.className)
        // The scan type given as "scan_type" must reach the MRZ step inside the serialized ScanId.
        assertEquals(2002, (mrzStep!!.getSerializableExtra("scanId") as ScanId).scanType)

        ActivityScenario.launch<ScanMrzActivity>(mrzStep!!).onActivity {
            it.binding.continueButton.performClick()
            // The SDK's MRZ activity is only recorded and never runs, so no MRZ is read; the next
            // step supplies it through the listener.
            assertEquals(MrzActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
        }
        // What the SDK's MRZ screen hands back once the MRZ is read (or typed by hand).
        CheckId.getMrzListener()!!.onSuccess(MrzObject("001090012345", "900305", "301231"))
        // The look-up answers asynchronously; this polls in 100 ms steps until any toast appears.
        AppDriver.waitFor("the verifier's answer", step = Duration.ofMillis(100)) { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), LicenseStatus.values().any { it.name == ShadowToast.getTextOfLatestToast() })
    }
}
