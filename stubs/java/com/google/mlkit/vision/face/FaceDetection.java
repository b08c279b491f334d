// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetection (not served by any registry):
// hands out face detectors.
package com.google.mlkit.vision.face;

public class FaceDetection {
    private FaceDetection() {
    }

    public static FaceDetector getClient(FaceDetectorOptions options) {
        // The options are ignored here.
        return new FaceDetector();
    }
}
