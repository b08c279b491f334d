/*
 * Failure reasons that FaceScanner reports through FaceListener.onFailure.
 */
package com.taldezo.v2.face;

public enum FaceException {
    NETWORK_ERROR,
    NO_IDENTITY_FOUND,
    IDENTITY_EXISTED,
    INVALID_SUBJECT_ID,
    TIMED_OUT,
    TOO_MANY_ATTEMPTS,
    CANNOT_INIT_CAMERA
}
