/*
 * Ten progress stages, each delivered through FaceProcessListener.onProgress.
 */
package com.taldezo.icao.face;

public enum FaceScannerProgress {
    START,
    INIT_SUCCESS,
    ONE_FACE_ONLY,
    FACE_BOUNDING_BOX,
    MOVE_CLOSER,
    HOLD_STEADY,
    NOSE_TIP_BOUNDING_BOX,
    BLINK_EYES,
    PROCESSING,
    FINISHED
}
