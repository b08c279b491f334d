/*
 * Feeds digits into VerifyOtpActivity's OTP field, advances the main looper 600 ms so the screen
 * can reformat the text, and checks the dash and when Verify is enabled. With five digits the text
 * becomes "123-45" and Verify stays disabled; once "123-456" is entered, Verify is enabled.
 * Clicking it and advancing one second leaves a toast naming a LicenseStatus constant.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.exception.LicenseStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** VerifyOtpActivity as InputMobileActivity starts it (result type 1001). */
@RunWith(RobolectricTestRunner::class)
class VerifyOtpActivityTest {
    @Test
    fun otpIsShownWithItsDashAndVerifyEndsInTheLicenceRefusal() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Subject, process id, a null argument, the scan type, result type 1001 and a phone
        // number, in the order createIntent takes them.
        val intent = VerifyOtpActivity.createIntent(context, "subject-1", "process-1", null, 2002, 1001, "0912345678")
        val scenario = ActivityScenario.launch<VerifyOtpActivity>(intent)
        scenario.onActivity { it.binding.otp.setText("12345") }
        // The reformatting runs after a delay on the main looper, so the text is read only after
        // advancing the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        scenario.onActivity {
            assertEquals("123-45", it.binding.otp.text.toString())
            assertFalse(it.binding.verify.isEnabled)
            // Six digits, already in dashed form, are a complete code and enable Verify.
            it.binding.otp.setText("123-456")
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        scenario.onActivity {
            assertTrue(it.binding.verify.isEnabled)
            it.binding.verify.performClick()
        }
        // One second lets the SDK's refusal reach the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // No licence is held: the SDK refuses and the screen says why.
        assertTrue(ShadowToast.getTextOfLatestToast(), LicenseStatus.values().any { it.name == ShadowToast.getTextOfLatestToast() })
    }
}
