/*
 * Callback for face-scan events; all three methods have empty default bodies, so an implementation
 * overrides only the ones it needs.
 */
package com.taldezo.icao.face;

import androidx.annotation.NonNull;

public interface FaceProcessListener {
    default void onDetectionType(@NonNull DetectionType detectionType) {
    }

    default void onProgress(@NonNull FaceScannerProgress progress) {
    }

    default void onTimeLeft(int tLeft, int tTotal) {
    }
}
