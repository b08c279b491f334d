/*
 * A plain enum, not a Throwable: its values serve as error codes and cannot be thrown.
 */
package com.taldezo.icao.face;

/**
 * Failure reasons the face scanner reports to its subclass.
 */
public enum CheckIdFaceException {
    FACE_NETWORK_ERROR,
    NO_IDENTITY_FOUND,
    IDENTITY_EXISTED,
    INVALID_PROCESS,
    TIMED_OUT,
    TOO_MANY_ATTEMPTS,
    CANNOT_INIT_CAMERA
}
