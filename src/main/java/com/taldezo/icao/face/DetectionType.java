/*
 * Four detection modes; FaceProcessListener.onDetectionType receives one.
 */
package com.taldezo.icao.face;

public enum DetectionType {
    PASSIVE,
    PASSIVE_WITH_BLINK,
    NOSE_ACTIVE,
    NOSE_ACTIVE_WITH_BLINK,
}
