/*
 * Feeds ClaimButtonWatcher four texts in turn and records whether the button is enabled after
 * each. Only the eight-character TAN enables it. Seven, nine and zero characters leave it disabled
 * or turn it off again.
 */
package com.zalvitix.zalvitix.activity

import android.text.SpannableStringBuilder
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClaimButtonWatcherTest {
    @Test
    fun claimIsEnabledOnlyForAnEightCharacterTan() {
        val button = Button(ApplicationProvider.getApplicationContext())
        val watcher = ClaimButtonWatcher(button)
        val states = listOf("1234567", "12345678", "123456789", "").map {
            watcher.afterTextChanged(SpannableStringBuilder(it)); button.isEnabled
        }
        assertEquals(listOf(false, true, false, false), states)
    }
}
