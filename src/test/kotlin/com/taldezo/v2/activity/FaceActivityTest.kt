/*
 * Starts FaceActivity as CheckId.startFaceScan would, with no licence set, and checks the preview,
 * the failure dialog and the licence refusal. FaceActivity is built from the intent the caller
 * started, so the options and listener go through CheckId. onLicenseFailure stores its status in
 * licenceFailure for the assertion.
 */
package com.taldezo.v2.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.camera.DetectionPreview
import com.taldezo.icao.exception.LicenseStatus
import com.taldezo.icao.model.TransactionInfo
import com.taldezo.icao.utils.FaceMethod
import com.taldezo.v2.CheckId
import com.taldezo.v2.R
import com.taldezo.v2.face.FaceException
import com.taldezo.v2.face.FaceListener
import com.taldezo.v2.face.FaceScanOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FaceActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var licenceFailure: LicenseStatus? = null
    private val listener = object : FaceListener {
        override fun onResult(info: TransactionInfo, idImg: File?, faceImg: Bitmap?) = Unit
        override fun onFailure(error: FaceException) = Unit
        override fun onLicenseFailure(status: LicenseStatus) { licenceFailure = status }
        override fun onCancelled() = Unit
    }

    @Before
    fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    /** As ScanFaceActivity starts it: CheckId.startFaceScan with KYC options, then the face screen. */
    private fun startFaceScan(): FaceActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckId.startFaceScan(caller, FaceScanOptions.Builder(FaceMethod.KYC).setCardNumber("001090012345").build(), listener)
        // nextStartedActivity is the intent startFaceScan launched from caller. The main looper is
        // drained once the screen is set up.
        return Robolectric.buildActivity(FaceActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
            .also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun faceScreenOpensWithThePreviewAndShowsTheLicenceRefusal() {
        val activity = startFaceScan()
        assertTrue(activity.findViewById<DetectionPreview>(R.id.preview)!!.isShown)
        // After one second of looper time the dialog must already show the failure text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.dialog.isShowing)
        assertEquals(activity.getString(R.string.cid_failure),
            activity.dialog.findViewById<TextView>(com.taldezo.core.R.id.textProgress)!!.text.toString())
        // After three more seconds the listener must have LICENSE_NOT_FOUND and the screen must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(LicenseStatus.LICENSE_NOT_FOUND, licenceFailure)
        assertTrue(activity.isFinishing)
    }

}
