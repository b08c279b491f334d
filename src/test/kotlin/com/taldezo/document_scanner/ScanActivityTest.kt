/*
 * Launches ScanActivity for a result with camera permission granted, presses its only capture
 * button, and expects RESULT_OK with a data URI whose path is an existing file.
 */
package com.taldezo.document_scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.FrameLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanActivityTest {
    @Test
    fun detectorShowsThePreviewAndReturnsThePicture() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // as CheckId.getDocumentDetectorIntent(activity, true) builds it
        val intent = Intent(app, ScanActivity::class.java).putExtra("open_intent_preference", 2)
        ActivityScenario.launchActivityForResult<ScanActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val root = activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0) as FrameLayout
                // single() fails if the root frame holds no Button or more than one, so a layout
                // change that adds a button breaks this lookup.
                val capture = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>().single()
                capture.performClick()
            }
            // Drains the queued main-looper tasks before the result is read, so any work the click
            // posted has run.
            ShadowLooper.idleMainLooper()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertTrue(File(scenario.result.resultData.data!!.path!!).exists())
        }
    }
}
