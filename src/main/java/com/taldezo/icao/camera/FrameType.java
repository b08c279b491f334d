/*
 * Two frame shapes, returned by CheckIdFaceScanOptions.getFrameType.
 */
package com.taldezo.icao.camera;

public enum FrameType {
    RECTANGLE, OVAL
}
