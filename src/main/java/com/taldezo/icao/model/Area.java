/*
 * A box whose four values are nullable Floats; the getters unbox them.
 */
package com.taldezo.icao.model;

import java.io.Serializable;

/**
 * A box on the camera frame sent by the server (face_area, nose_area, nose_areas).
 */
public class Area implements Serializable {
    private Float left;
    private Float top;
    private Float width;
    private Float height;

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * True only when all four values are present and the box has positive size. A getter throws on
     * a null field, so check this first.
     */
    public boolean isValid() {
        return left != null && top != null && width != null && height != null && width > 0 && height > 0;
    }
}
