/*
 * Submits an email in InputEmailActivity, launched with a ScanId of type 2001, and checks that the
 * SDK's answer is a licence refusal. `submit` clears earlier toasts, fills the field, clicks
 * submit, then polls in 100 ms steps until any toast appears and returns its text.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.exception.LicenseStatus
import com.zalvitix.paperless.AppDriver
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** InputEmailActivity in the eID sign-up (2001), as InputMobileActivity starts it. */
@RunWith(RobolectricTestRunner::class)
class InputEmailActivityTest {
    private fun submit(email: String): String? {
        // Cleared first so a toast left from an earlier launch cannot end the wait below.
        ShadowToast.reset()
        val intent = Intent(ApplicationProvider.getApplicationContext<Context>(), InputEmailActivity::class.java)
            .putExtra("scanId", ScanId(2001, subjectId = "subject-1"))
        ActivityScenario.launch<InputEmailActivity>(intent).onActivity {
            it.binding.email.setText(email)
            it.binding.submit.performClick()
        }
        // Any toast ends the wait; whether it is the refusal is checked by the caller.
        AppDriver.waitFor("the SDK's answer", step = Duration.ofMillis(100)) { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun submitAsksTheSdkForAnEmailOtpProcessWhichItRefusesWithoutLicence() {
        val shown = submit("new.user@example.com")
        // Passes only when the toast text equals the name of a LicenseStatus constant.
        assertTrue(shown, LicenseStatus.values().any { it.name == shown })
    }
}
