/*
 * Checks MrzActivity started through CheckId.startMrz. It covers the camera preview, the hand
 * input hint after ten seconds, keeping the camera closed while paused, ending the frame-rect
 * thread on destroy, and the hand input path to the listener. startMrzScreen returns the
 * controller so tests can drive lifecycle steps. The listener keeps the scanned MrzObject and
 * rethrows failures so they fail the test.
 */
package com.taldezo.v2.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.camera.MrzPreview
import com.taldezo.icao.mrz.MrzListener
import com.taldezo.icao.mrz.MrzObject
import com.taldezo.v2.CheckId
import com.taldezo.v2.R
import com.zalvitix.paperless.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MrzActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var scanned: MrzObject? = null
    private val listener = object : MrzListener {
        override fun onSuccess(mrzObject: MrzObject) { scanned = mrzObject }
        override fun onFailure(e: Exception) { throw e }
    }

    @Before
    fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    /** As ScanMrzActivity starts it: CheckId.startMrz, then the MRZ screen. */
    private fun startMrz(): MrzActivity = startMrzScreen().get()

    private fun startMrzScreen(): ActivityController<MrzActivity> {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckId.startMrz(caller, listener)
        return Robolectric.buildActivity(MrzActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
            .also { ShadowLooper.idleMainLooper() }
    }

    @Test
    fun mrzScreenOpensWithTheCameraPreview() {
        val activity = startMrz()
        assertNotNull(activity.findViewById<MrzPreview>(R.id.preview)!!.viewFinderView.frameRect)
        assertNotNull(activity.scanner.cameraSession.camera)
    }

    @Test
    fun theHandInputHintLeavesAPausedScreensCameraClosed() {
        // Pausing before the ten-second wait checks that showing the hint does not reopen the
        // camera. Resuming must open it again.
        val screen = startMrzScreen().pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(View.VISIBLE, screen.get().slideView.visibility)
        assertNull(screen.get().scanner.cameraSession.camera)

        screen.resume()
        assertNotNull(screen.get().scanner.cameraSession.camera)
    }

    @Test
    fun closingTheScreenEndsItsFrameRectThread() {
        // Threads alive before the screen starts are excluded, so only a thread started after this
        // point can match.
        val before = Thread.getAllStackTraces().keys
        val screen = startMrzScreen()
        var frameRect: Thread? = null
        // The block returns true once a new thread with an updateFrameRect frame in its stack has
        // been found.
        AppDriver.waitFor("the frame-rect thread") {
            frameRect = Thread.getAllStackTraces().entries.firstOrNull { (thread, stack) ->
                thread !in before && stack.any { it.methodName == "updateFrameRect" } }?.key
            frameRect != null
        }
        screen.pause().stop().destroy()
        // join waits at most two seconds, and isAlive then shows whether closing the screen made
        // the thread end.
        frameRect!!.join(2000)
        assertFalse(frameRect!!.isAlive)
    }

    @Test
    fun handInputGivesTheListenerTheTypedMrz() {
        val mrz = startMrz()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(View.VISIBLE, mrz.slideView.visibility)
        mrz.slideView.performClick()
        // Clicking the hint starts MrzHandInputActivity for a result. Its intent is used both to
        // build that screen and, later, to deliver the result.
        val handStart = shadowOf(mrz).nextStartedActivityForResult
        val hand = Robolectric.buildActivity(MrzHandInputActivity::class.java, handStart.intent).setup().get()

        enter(hand, hand.personalIdButton) { it.inputField.setText("001090012345") }
        enter(hand, hand.dobButton) { pickDate(it, 1990, 2, 5) }
        assertFalse(hand.continueButton.isEnabled)
        enter(hand, hand.expiryButton) { pickDate(it, 2030, 11, 31) }
        assertTrue(hand.continueButton.isEnabled)
        hand.continueButton.performClick()

        // The hand screen's result intent is handed to the MRZ screen under the request intent, as
        // receiveResult needs the request that started it.
        shadowOf(mrz).receiveResult(handStart.intent, Activity.RESULT_OK, shadowOf(hand).resultIntent)
        assertEquals("001090012345", scanned!!.fullDocNo)
        // Months start at 0, so the picked 1990, 2, 5 is the 5th of March, written as 900305.
        // Likewise 2030, 11, 31 gives 301231.
        assertEquals("900305", scanned!!.dob)
        assertEquals("301231", scanned!!.de)
        assertTrue(mrz.isFinishing)
    }

    /** Opens the field's InputActivity, lets fill edit it, saves and hands the result back. */
    private fun enter(hand: MrzHandInputActivity, field: View, fill: (InputActivity) -> Unit) {
        field.performClick()
        val start = shadowOf(hand).nextStartedActivityForResult
        val input = Robolectric.buildActivity(InputActivity::class.java, start.intent).setup().get()
        fill(input)
        // A disabled save button means the input was refused. Finishing instead still leaves a
        // result code to pass back.
        if (input.saveButton.isEnabled) input.saveButton.performClick() else input.finish()
        shadowOf(hand).receiveResult(start.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
    }

    private fun pickDate(input: InputActivity, year: Int, month: Int, day: Int) {
        input.inputField.performClick()
        // The picker is the newest dialog, the one opened by the click on the field.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Drains the main looper after the click so posted work has run before enter saves.
        ShadowLooper.idleMainLooper()
    }
}
