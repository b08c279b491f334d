package com.zalvitix.paperless.ui.confirm_workflow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.zalvitix.paperless.model.IdDocument
import com.zalvitix.paperless.ui.auth.AuthActivity
import com.zalvitix.paperless.ui.scan_id.TestImages
import com.zalvitix.paperless.util.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** ConfirmActivity as IdDocumentInfoActivity starts it (sign type, IdDocument, subjectId). */
@RunWith(RobolectricTestRunner::class)
class ConfirmActivityTest {
    @Before
    fun signedIn() {
        SignedIn.start()
        // Location is asked for; the fused location client of Play services does not answer under
        // Robolectric, so the address stays empty and the signature carries no metadata.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private val doc = IdDocument("NGUYEN VAN AN", "01/02/1990", "VIET NAM", "001090000123", "03/04/2021",
        "12 HANG BAI, HA NOI", TestImages.pngBase64(), null)

    /** The text of the pages the PDF view shows. */
    private fun shownText(view: View): String = when {
        view is ViewGroup -> (0 until view.childCount).joinToString("\n") { shownText(view.getChildAt(it)) }
        else -> view.contentDescription?.toString() ?: ""
    }

    private fun <A : Activity> waitFor(scenario: ActivityScenario<A>, condition: (A) -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        var met = false
        while (!met && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            scenario.onActivity { met = condition(it) }
            if (!met) Thread.sleep(50)
        }
    }

    @Test
    fun theDocumentIsShownAndAnAuthResultSignsIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val scenario = ActivityScenario.launch<ConfirmActivity>(Intent(context, ConfirmActivity::class.java)
            .putExtra("sign_type", 7).putExtra("idDocument", doc).putExtra("subjectId", "subject-1"))
        waitFor(scenario) { shownText(it.binding.g).isNotBlank() }
        scenario.onActivity {
            val shown = shownText(it.binding.g)
            assertTrue(shown, shown.contains("TEMPLATE 7") && shown.contains("fullName: NGUYEN VAN AN"))
            // A one-page document: nothing to scroll, Sign is enabled.
            assertTrue(it.binding.b.isEnabled)
            it.binding.b.performClick()
            val auth = shadowOf(it).nextStartedActivityForResult
            assertEquals(AuthActivity::class.java.name, auth.intent.component!!.className)
            assertEquals(doc, auth.intent.getSerializableExtra("idDocument"))
            shadowOf(it).receiveResult(auth.intent, Activity.RESULT_OK, Intent()
                .putExtra("fileDataType", FileDataType.FACE).putExtra("jwt", "jwt-1").putExtra("email", "an@example.com"))
        }
        waitFor(scenario) { it.binding.e.visibility == View.VISIBLE }
        scenario.onActivity {
            assertEquals(View.GONE, it.binding.h.visibility)
            val shown = shownText(it.binding.g)
            assertTrue(shown, !shown.contains("identity_kind") && shown.contains("SIGNED by an@example.com") && shown.contains("verified with: face")
                    && shown.contains("fullName: NGUYEN VAN AN"))
        }
    }
}
