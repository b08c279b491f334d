/*
 * Three outcomes, as plain constants with no data of their own.
 */
package com.taldezo.icao.model;

/**
 * Outcome of a face scan the server gave: status 0, 4022 and 4023.
 */
public enum FaceResult {
    OK, LIVENESS_FAILED, FACE_MATCHING_FAILED
}
