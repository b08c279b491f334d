// Stand-in for ML Kit's com.google.mlkit.vision.face.FaceDetectorOptions (not served by any
// registry): the detector's modes.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int CONTOUR_MODE_ALL = 2;

    private FaceDetectorOptions() {
    }

    public static class Builder {
        public Builder setLandmarkMode(int mode) {
            return this;
        }

        public Builder setClassificationMode(int mode) {
            return this;
        }

        public Builder setPerformanceMode(int mode) {
            return this;
        }

        public Builder setContourMode(int mode) {
            return this;
        }

        /**
         * Every setting is dropped; the built options carry nothing.
         */
        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
