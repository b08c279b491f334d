/*
 * Runs the whole issuance screen against the WalletServer. issueZalvitixCode is called from a bare
 * Activity, and the intent it starts builds ZalvitixIssuanceActivity. Five elements of different
 * kinds are added the way the add screen would return them: click add, then answer the pending
 * request with RESULT_OK. Generating the code must end in a dialog whose TAN reads "TAN: " plus
 * eight non-space characters and whose QR image is set.
 */
package com.zalvitix.zalvitix.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.zalvitix.paperless.AppDriver
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.model.InputElement
import com.zalvitix.zalvitix.model.TableItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IssuanceServerTest {
    @Test
    fun theStandInIssuesACodeForTheElementsAndTheDialogShowsItsQrAndTan() {
        val context = WalletTestSupport.setUp()
        val menu = Robolectric.buildActivity(Activity::class.java).setup().get()
        Zalvitix.issueZalvitixCode(menu)
        val start = shadowOf(menu).nextStartedActivity
        val issuance = Robolectric.buildActivity(ZalvitixIssuanceActivity::class.java, start).setup().get()
        issuance.requireViewById<TextView>(R.id.zalvitixTitle).text = "Pass"

        // The attachment is a real file in the cache directory, passed by its file URI, so its
        // bytes can be read when the code is generated.
        val attachment = File(context.cacheDir, "note.txt").apply { writeText("attached") }
        val elements = listOf(
            InputElement.Text("Name", "Ada"),
            InputElement.Date("Born"),
            InputElement.Choice("Size", mutableListOf("S", "M"), 1),
            InputElement.Table("Scores", mutableListOf(TableItem(mutableListOf("1", "2", "3"), mutableListOf("x")))),
            InputElement.File(fileName = "note.txt", fileUri = Uri.fromFile(attachment).toString()),
        )
        elements.forEach {
            issuance.requireViewById<TextView>(R.id.add).performClick()
            val add = shadowOf(issuance).nextStartedActivityForResult
            // Each element goes back under "item", the key the details editor returns it with.
            shadowOf(issuance).receiveResult(add.intent, Activity.RESULT_OK, Intent().putExtra("item", it))
        }
        // Idling applies the list updates before generation reads the elements.
        shadowOf(Looper.getMainLooper()).idle()
        issuance.requireViewById<TextView>(R.id.genZalvitix).performClick()

        AppDriver.waitFor("the issued code's dialog") { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()!!
        val tan = dialog.findViewById<TextView>(R.id.tan)!!.text.toString()
        assertTrue(tan, Regex("TAN: \\S{8}").matches(tan))
        assertNotNull((dialog.findViewById<ImageView>(R.id.qrImageView)!!).drawable)
    }
}
