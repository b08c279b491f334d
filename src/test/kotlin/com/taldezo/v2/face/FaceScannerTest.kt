/*
 * Runs FaceScanner on a real face-screen layout under Robolectric and records every progress value
 * it reports. The helper builds the activity, inflates the layout and wires the scanner to that
 * layout's DetectionPreview, with a listener that only appends to the shared progress list. The
 * test first configures the scanner from a parsed response and expects exactly one INIT_SUCCESS.
 * It then pushes one blank camera frame through the shadow camera and checks the prompt that
 * follows. The calls must come in that order, because the frame is only judged once the scanner
 * has been configured.
 */
package com.taldezo.v2.face

import android.app.Activity
import android.graphics.Bitmap
import com.google.gson.Gson
import com.taldezo.icao.camera.DetectionPreview
import com.taldezo.icao.face.FaceProcessListener
import com.taldezo.icao.face.FaceScannerProgress
import com.taldezo.icao.model.CheckIdResponse
import com.taldezo.icao.model.TransactionInfo
import com.taldezo.icao.utils.FaceMethod
import com.taldezo.v2.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FaceScannerTest {
    /**
     * Collects progress in the order the scanner reports it, so the tests can compare the whole
     * list or only its last value; JUnit builds a new test instance per test, so each test starts
     * with an empty list.
     */
    private val progress = mutableListOf<FaceScannerProgress>()

    /** The scanner as FaceActivity builds it on the face screen's layout, KYC for a card number. */
    private lateinit var activity: Activity

    /**
     * The scanner is wired to the same preview view that the test later reaches into for the
     * camera, so frames fed to that camera reach this scanner.
     */
    private fun faceScanner(): FaceScanner {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(R.layout.cid_v2_activity_face)
        // Lets the layout's posted work run before the preview is looked up and handed to the
        // scanner.
        ShadowLooper.idleMainLooper()
        val options = FaceScanOptions.Builder(FaceMethod.KYC).setCardNumber("001090012345").build()
        // The result listener ignores results; the test observes the scanner only through the
        // progress listener.
        return FaceScanner(activity, activity.findViewById<DetectionPreview>(R.id.preview)!!, options, object : FaceListener {
            override fun onResult(transactionInfo: TransactionInfo, file: File?, bitmap: Bitmap?) = Unit
        }).apply {
            setProcessListener(object : FaceProcessListener {
                override fun onProgress(p: FaceScannerProgress) { progress.add(p) }
            })
        }
    }

    @Test
    fun framesBehindTheLicenceCheckGiveTheFirstPrompt() {
        val scanner = faceScanner()
        // the face and nose areas as the licensed frame request returns them
        val areas = Gson().fromJson("""{"status":0,"face_area":{"left":40,"top":80,"width":240,"height":300},
            "nose_areas":[{"left":140,"top":200,"width":40,"height":40}]}""", CheckIdResponse::class.java)
        // After this call the progress list must hold INIT_SUCCESS and nothing else, so
        // configuring reports exactly one progress value.
        scanner.configureFromResponse(areas, 320, 470)
        assertEquals(listOf(FaceScannerProgress.INIT_SUCCESS), progress)

        // The camera behind the layout's preview, which is the one the scanner analyses.
        val camera = activity.findViewById<DetectionPreview>(R.id.preview)!!.preview.cameraAnalyzer.camera
        val size = camera.parameters.previewSize
        // A YUV 4:2:0 preview frame takes width times height times 3/2 bytes; a 640x480 preview,
        // for example, gives 460800 bytes. All bytes are zero.
        shadowOf(camera).invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2))
        // Runs the work the frame handling posts to the main thread before the last progress value
        // is read.
        ShadowLooper.idleMainLooper()
        // the stand-in detector finds no face: the first prompt asks for the face in the frame
        assertEquals(FaceScannerProgress.FACE_BOUNDING_BOX, progress.last())
    }
}
