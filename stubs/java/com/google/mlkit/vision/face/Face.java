// Stand-in for ML Kit's com.google.mlkit.vision.face.Face (not served by any registry): a detected
// face under ML Kit's short member names.
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import android.util.SparseArray;

public class Face {
    private final Rect boundingBox;
    private final SparseArray<FaceContour> contours;
    private final float headEulerAngleY;
    private final float headEulerAngleZ;
    private final Float leftEyeOpenProbability;
    private final Float rightEyeOpenProbability;

    public Face(Rect boundingBox, SparseArray<FaceContour> contours, float headEulerAngleY,
                float headEulerAngleZ, Float leftEyeOpenProbability, Float rightEyeOpenProbability) {
        this.boundingBox = boundingBox;
        this.contours = contours;
        this.headEulerAngleY = headEulerAngleY;
        this.headEulerAngleZ = headEulerAngleZ;
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    /** getBoundingBox */
    public Rect c() {
        return boundingBox;
    }

    /** getContour(type): 1 face oval, 12 nose bridge; null when absent. */
    public FaceContour d(int type) {
        return contours.get(type);
    }

    /** getHeadEulerAngleY */
    public float f() {
        return headEulerAngleY;
    }

    /** getHeadEulerAngleZ */
    public float g() {
        return headEulerAngleZ;
    }

    /** getLeftEyeOpenProbability */
    public Float i() {
        return leftEyeOpenProbability;
    }

    /** getRightEyeOpenProbability */
    public Float j() {
        return rightEyeOpenProbability;
    }
}
