// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceContour (not served by any registry):
// the points of one contour.
package com.google.mlkit.vision.face;

import android.graphics.PointF;

import java.util.List;

public class FaceContour {
    private final List<PointF> points;

    public FaceContour(List<PointF> points) {
        this.points = points;
    }

    public List<PointF> getPoints() {
        return points;
    }
}
