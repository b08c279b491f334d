/*
 * Checks how ZalvitixViewActivity shows files carried by a credential. issueWithPhoto loads the
 * library data, renders a small PNG, posts it with a payload and a configuration to the
 * WalletServer's issuance service, and decodes the returned code. Each test therefore starts from
 * a verified ZalvitixInfo. The first test follows an f1 attachment row to
 * ZalvitixImageViewActivity and saves the image to Downloads. The second waits for a 4T1p field's
 * picture and opens the signer's certificate dialog. WalletTestSupport.setUp must run before
 * issueWithPhoto.
 */
package com.zalvitix.zalvitix.activity

import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvitix.paperless.AppDriver
import com.zalvitix.zalvitix.LayoutF1
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.data.remote.ZalvitixDataHelper
import com.zalvitix.zalvitix.data.remote.getIssuanceService
import com.zalvitix.zalvitix.model.ZalvitixInfo
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AttachmentTest {
    /** Issues a code through the stand-in server whose one field carries photo.png, and decodes it. */
    private fun issueWithPhoto(context: android.content.Context, field: String, data: String): ZalvitixInfo {
        // As in the other wallet tests, the data fetch runs first and the looper is idled so its
        // posted work is done before issuing.
        runBlocking(Dispatchers.IO) { ZalvitixDataHelper(context).getZalvitixData(object : DataCallback {}) }
        shadowOf(Looper.getMainLooper()).idle()
        val png = ByteArrayOutputStream().also {
            // A 4 by 4 ARGB bitmap is enough to give real PNG bytes for the photo part.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("photo", "photo.png", png.toRequestBody("image/png".toMediaType()))
            .addFormDataPart("payload", """{"data":$data,"title":"With photo","format":{"fields":[$field]}}""")
            .addFormDataPart("configuration", """{"contextIdentifier":"QC1:","zalvitixEffectiveDate":{
                "notValidBefore":"${utc.format(Date(now - 60_000))}","notValidAfter":"${utc.format(Date(now + 86_400_000))}"}}""")
            .build()
        val issued = runBlocking(Dispatchers.IO) { getIssuanceService(context).issue(body)!!.body()!! }
        // The cast throws if the issued code fails to verify.
        return (runBlocking(Dispatchers.IO) { Zalvitix.decode(context, issued.zalvitixBase45, false) }
            as ZalvitixVerificationResult.Success).zalvitixInfo
    }

    @Test
    fun anImageAttachmentOpensFromTheCredentialAndIsSavedToDownloads() {
        val context = WalletTestSupport.setUp()
        // The payload data is an empty object. The one field refers to the photo part through
        // file_field, and share_mode 2 is passed as written.
        val info = issueWithPhoto(context, """{"photo.png":{"type":"f1","kvalue":"k1","file_field":"photo","file_name":"photo.png","file_type":"image/png","share_mode":2}}""", "{}")

        val view = Robolectric.buildActivity(ZalvitixViewActivity::class.java, Zalvitix.generateLayoutIntent(context, info)).setup().get()
        val attachments = view.requireViewById<LinearLayout>(R.id.attachmentLayout)
        // The cast requires the first child of attachmentLayout to be a LayoutF1.
        val row = attachments.getChildAt(0) as LayoutF1
        // a row taken off the window and put back still opens its file
        attachments.removeView(row)
        attachments.addView(row)
        row.performClick()
        // The wait only peeks, so the intent is still queued for nextStartedActivity to take on
        // the next line.
        AppDriver.waitFor("the attachment to open") { shadowOf(view).peekNextStartedActivity() != null }
        val opened = shadowOf(view).nextStartedActivity
        assertEquals(ZalvitixImageViewActivity::class.java.name, opened.component!!.className)
        assertEquals("photo.png", row.requireViewById<TextView>(R.id.fileName).text.toString())

        // The started intent is replayed into a real ZalvitixImageViewActivity, so its loading and
        // download code runs.
        val image = Robolectric.buildActivity(ZalvitixImageViewActivity::class.java, opened).setup().get()
        AppDriver.waitFor("the image to load") { image.requireViewById<android.view.View>(R.id.progress_layout).visibility == android.view.View.GONE }
        assertNotNull(image.requireViewById<android.widget.ImageView>(R.id.image).drawable)
        image.requireViewById<TextView>(R.id.download).performClick()

        // The file is expected in the public Downloads directory under the attachment's name with
        // ".jpg" appended.
        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "photo.png.jpg")
        assertTrue(saved.exists())
        assertEquals(context.getString(R.string.zalvitix_image_saved_to_download), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theCredentialViewShowsAPicturedFieldsPictureAndOpensTheSignersCertificate() {
        val context = WalletTestSupport.setUp()
        val info = issueWithPhoto(context, """{"Member":{"type":"4T1p","kvalue":"k1","file_field":"photo","file_name":"photo.png","file_type":"image/png"}}""",
            """{"k1":[["Ada","Lovelace","Gold","2030"]]}""")
        val view = Robolectric.buildActivity(ZalvitixViewActivity::class.java, Zalvitix.generateLayoutIntent(context, info)).setup().get()
        // The image is looked up inside mainLayout, so a view with the same id elsewhere in the
        // activity is not the one checked.
        val picture = view.requireViewById<LinearLayout>(R.id.mainLayout).requireViewById<android.widget.ImageView>(R.id.image)
        // Picasso hands its results on in batches after a delay: the clock is stepped too
        AppDriver.waitFor("the picture from the wallet server", step = java.time.Duration.ofMillis(100)) { picture.drawable != null }

        view.requireViewById<android.view.View>(R.id.certificateButton).performClick()
        // The dialog can appear after background work, so the test waits until it is showing
        // rather than checking once.
        AppDriver.waitFor("the certificate dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val name = ShadowDialog.getLatestDialog().requireViewById<TextView>(R.id.certificate_common_name)
        // The common name must match the WalletServer's issuing certificate exactly.
        assertEquals("ZALVITIX STAND-IN ISSUER", name.text.toString())
    }
}
