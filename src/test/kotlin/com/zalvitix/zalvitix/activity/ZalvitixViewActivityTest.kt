/*
 * Runs ZalvitixViewActivity under Robolectric on one fixed ZalvitixInfo passed in its launch
 * intent, then checks how it lays out the certificate's fields and how its claim button hands off
 * to ClaimActivity. open builds the activity and starts it fully with the "result" and
 * "claimEnabled" extras. texts flattens the text of nested layouts, so a test can compare
 * everything shown as one ordered list.
 */
package com.zalvitix.zalvitix.activity

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.model.Field
import com.zalvitix.zalvitix.model.Format
import com.zalvitix.zalvitix.model.RelyingParty
import com.zalvitix.zalvitix.model.ZalvitixCertificateData
import com.zalvitix.zalvitix.model.ZalvitixData
import com.zalvitix.zalvitix.model.ZalvitixInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ZalvitixViewActivityTest {
    /**
     * Field k1 has type t2 and k2 has type url, and the data JSON gives a value for both. Validity
     * runs from the epoch for eighty 365-day years, which covers any time the test runs.
     */
    private val info = ZalvitixInfo(
        plainText = "QC1:TEST",
        zalvitixCertificateData = ZalvitixCertificateData(
            ZalvitixData(
                """{"k1":"Ada","k2":"https://example.org/"}""",
                Format(listOf(mapOf("Name" to Field(type = "t2", kvalue = "k1")), mapOf("Site" to Field(type = "url", kvalue = "k2")))),
                "Pass", "ci"
            ),
            Date(0), Date(1000L * 3600 * 24 * 365 * 80)
        ),
        relyingParty = RelyingParty("Issuer", "https://issuer.example/", "", ""),
    )

    /**
     * setup() drives the activity through create, start and resume, so its views exist by the time
     * the test reads them.
     */
    private fun open(claimEnabled: Boolean) = Robolectric.buildActivity(
        ZalvitixViewActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ZalvitixViewActivity::class.java)
            .putExtra("result", info).putExtra("claimEnabled", claimEnabled)
    ).setup().get()

    private fun LinearLayout.texts(): List<String> = (0 until childCount).flatMap { i ->
        val child = getChildAt(i)
        // Works depth-first in child order. Children that are neither a TextView nor a
        // LinearLayout are skipped, together with anything nested inside them.
        if (child is TextView) listOf(child.text.toString()) else if (child is LinearLayout) child.texts() else emptyList()
    }

    @Test
    fun showsTheTitleAndEachFieldByItsType() {
        val activity = open(claimEnabled = false)

        // The data's title "Pass" is expected in upper case.
        assertEquals("PASS", activity.requireViewById<TextView>(R.id.title).text.toString())
        // The t2 field shows both its label and its value, but the url field contributes only its
        // label to the TextViews found.
        assertEquals(listOf("Name", "Ada", "Site"), activity.requireViewById<LinearLayout>(R.id.mainLayout).texts())
    }

    @Test
    fun theTanButtonOpensTheClaimAndAClaimedCodeClosesTheView() {
        val activity = open(claimEnabled = true)
        activity.requireViewById<TextView>(R.id.tan_button).performClick()

        // Robolectric records started activities instead of running them, so the claim intent can
        // be inspected here.
        val claim = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ClaimActivity::class.java.name, claim.intent.component!!.className)
        // Hands back RESULT_OK as if the claim had succeeded. The view must then finish and pass
        // RESULT_OK on to its own caller.
        shadowOf(activity).receiveResult(claim.intent, Activity.RESULT_OK, null)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
