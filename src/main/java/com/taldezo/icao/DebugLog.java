/*
 * Writes messages to Logcat at debug level under one fixed tag.
 */
package com.taldezo.icao;

import android.util.Log;

/** Debug-level log lines of the scanner driver. */
public class DebugLog {
    public static final String TAG = "BioMini";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
