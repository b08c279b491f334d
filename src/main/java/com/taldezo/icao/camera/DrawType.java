/*
 * Selects which of the two shapes an overlay draws.
 */
package com.taldezo.icao.camera;

/**
 * What a FaceOverlay draws: the face frame or the nose-tip box.
 */
public enum DrawType {
    FACE, NOSE_TIP
}
