package com.zalvitix.zalvitix.activity

import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.zalvitix.zalvitix.LayoutF1
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.WalletTestSupport
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.data.remote.ZalvitixDataHelper
import com.zalvitix.zalvitix.data.remote.getIssuanceService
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
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AttachmentTest {
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anImageAttachmentOpensFromTheCredentialAndIsSavedToDownloads() {
        val context = WalletTestSupport.setUp()
        runBlocking(Dispatchers.IO) { ZalvitixDataHelper(context).getZalvitixData(object : DataCallback {}) }
        shadowOf(Looper.getMainLooper()).idle()
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("photo", "photo.png", png.toRequestBody("image/png".toMediaType()))
            .addFormDataPart("payload", """{"data":{},"title":"With photo","format":{"fields":[
                {"photo.png":{"type":"f1","kvalue":"k1","file_field":"photo","file_name":"photo.png","file_type":"image/png","share_mode":2}}]}}""")
            .addFormDataPart("configuration", """{"contextIdentifier":"QC1:","zalvitixEffectiveDate":{
                "notValidBefore":"${utc.format(Date(now - 60_000))}","notValidAfter":"${utc.format(Date(now + 86_400_000))}"}}""")
            .build()
        val issued = runBlocking(Dispatchers.IO) { getIssuanceService(context).issue(body)!!.body()!! }
        val info = (runBlocking(Dispatchers.IO) { Zalvitix.decode(context, issued.zalvitixBase45, false) }
            as ZalvitixVerificationResult.Success).zalvitixInfo

        val view = Robolectric.buildActivity(ZalvitixViewActivity::class.java, Zalvitix.generateLayoutIntent(context, info)).setup().get()
        val row = view.requireViewById<LinearLayout>(R.id.attachmentLayout).getChildAt(0) as LayoutF1
        row.performClick()
        idleUntil { shadowOf(view).peekNextStartedActivity() != null }
        val opened = shadowOf(view).nextStartedActivity
        assertEquals(ZalvitixImageViewActivity::class.java.name, opened.component!!.className)
        assertEquals("photo.png", row.requireViewById<TextView>(R.id.fileName).text.toString())

        val image = Robolectric.buildActivity(ZalvitixImageViewActivity::class.java, opened).setup().get()
        idleUntil { image.requireViewById<android.view.View>(R.id.progress_layout).visibility == android.view.View.GONE }
        assertNotNull(image.requireViewById<android.widget.ImageView>(R.id.image).drawable)
        image.requireViewById<TextView>(R.id.download).performClick()

        val saved = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "photo.png.jpg")
        assertTrue(saved.exists())
        assertEquals(context.getString(R.string.zalvitix_image_saved_to_download), ShadowToast.getTextOfLatestToast())
    }
}
