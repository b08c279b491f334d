/*
 * Plays a 150 ms beep on the notification stream at maximum volume each time playSound is called.
 */
package com.taldezo.icao

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator

/** The short beep played when a code is scanned. */
class ScanSoundPlayer(context: Context) {
    private val context = context.applicationContext

    fun playSound() {
        val tone = ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME)
        // startTone returns at once, and the tone stops by itself.
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }
}
