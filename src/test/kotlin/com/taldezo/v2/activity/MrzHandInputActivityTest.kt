/*
 * Checks when MrzHandInputActivity enables its continue button. Each field is filled through
 * InputActivity, and the results are handed back as in MrzActivityTest.
 */
package com.taldezo.v2.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MrzHandInputActivityTest {
    /** As MrzActivity's hint opens it. */
    private fun startHandInput(): MrzHandInputActivity = Robolectric.buildActivity(MrzHandInputActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), MrzHandInputActivity::class.java)).setup().get()

    @Test
    fun continueStaysOffForAShortIdOrAMissingDate() {
        val hand = startHandInput()
        // Eleven digits leave save disabled, so enter finishes the input screen and the short ID
        // is never saved.
        enter(hand, hand.personalIdButton) { input ->
            input.inputField.setText("00109001234")
            assertFalse(input.saveButton.isEnabled)
        }
        enter(hand, hand.dobButton) { pickDate(it, 1990, 2, 5) }
        // With the birth date set but no saved ID and no expiry, continue stays off.
        assertFalse(hand.continueButton.isEnabled)
        enter(hand, hand.personalIdButton) { it.inputField.setText("001090012345") }
        // A twelve-digit ID is accepted, yet continue stays off until the expiry is also set.
        assertFalse(hand.continueButton.isEnabled)
        enter(hand, hand.expiryButton) { pickDate(it, 2030, 11, 31) }
        // Only with ID, birth date and expiry all set does continue turn on.
        assertTrue(hand.continueButton.isEnabled)
    }

    /** Opens the field's InputActivity, lets fill edit it, saves (or goes back) and hands the result back. */
    private fun enter(hand: MrzHandInputActivity, field: View, fill: (InputActivity) -> Unit) {
        field.performClick()
        val start = shadowOf(hand).nextStartedActivityForResult
        val input = Robolectric.buildActivity(InputActivity::class.java, start.intent).setup().get()
        fill(input)
        // Finishing without saving still lets receiveResult hand back whatever result code the
        // screen was left with.
        if (input.saveButton.isEnabled) input.saveButton.performClick() else input.finish()
        shadowOf(hand).receiveResult(start.intent, shadowOf(input).resultCode, shadowOf(input).resultIntent)
    }

    /** Picks the date in InputActivity's date picker (month from 0). */
    private fun pickDate(input: InputActivity, year: Int, month: Int, day: Int) {
        input.inputField.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // updateDate counts months from 0, as the callers pass them, so 11 is the twelfth month.
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }
}
