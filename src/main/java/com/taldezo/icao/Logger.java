/*
 * Concatenates the message text and the value into one info line under the DebugLog tag.
 */
package com.taldezo.icao;

import android.util.Log;

/** Info-level log lines: a message followed by a value. */
public class Logger {
    public static void log(LogMessage message, int value) {
        Log.i(DebugLog.TAG, message.text + value);
    }
}
