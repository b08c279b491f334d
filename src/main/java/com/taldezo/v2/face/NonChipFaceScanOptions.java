/*
 * Holds face-scan settings that answer the CheckIdFaceScanOptions interface with a small set of
 * configurable values and fixed answers for the rest. The nested Builder takes the method up
 * front, keeps defaults for interval, corner radius and frame count, and build() copies them into
 * a new instance through its private fields. Every other getter returns a constant: false,
 * RECTANGLE, null or -1. getOriginalFrame is extra to the interface and is filled only through the
 * builder.
 */
package com.taldezo.v2.face;

import androidx.annotation.NonNull;
import com.taldezo.icao.camera.FrameType;
import com.taldezo.icao.face.CheckIdFaceScanOptions;
import com.taldezo.icao.face.FrameCount;
import com.taldezo.icao.model.v2.request.DocumentType;
import com.taldezo.icao.utils.FaceMethod;

public class NonChipFaceScanOptions implements CheckIdFaceScanOptions {
    /**
     * KYC is what an instance made with the public constructor reports; build() always overwrites
     * it with the method given to the Builder.
     */
    private FaceMethod method = FaceMethod.KYC;

    @Override
    public FaceMethod getMethod() {
        return method;
    }

    private long timeInterval;

    @Override
    public long getTimeInterval() {
        return timeInterval;
    }

    private int cornerRadius;

    @Override
    public int getCornerRadius() {
        return cornerRadius;
    }

    private FrameCount frameCount;

    @Override
    public FrameCount getFrameCount() {
        return frameCount;
    }


    @Override
    public boolean isMultipleFrames() {
        return false;
    }

    @Override
    public boolean isShowInfo() {
        return false;
    }

    @Override
    public boolean isCropInsideDetectionArea() {
        return false;
    }

    @Override
    public boolean isRecordVideo() {
        return false;
    }

    @Override
    public FrameType getFrameType() {
        return FrameType.RECTANGLE;
    }

    @Override
    public String getJwt() {
        return null;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getCardNumber() {
        return null;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public int getTitle() {
        return -1;
    }

    @Override
    public String getSubjectId() {
        return null;
    }

    @Override
    public DocumentType getDocumentType() {
        return null;
    }

    /**
     * A directly constructed instance keeps Java defaults rather than the Builder's: timeInterval
     * 0, cornerRadius 0, frameCount null, originalFrame null.
     */
    public NonChipFaceScanOptions() {
    }

    public static class Builder {
        private final FaceMethod method;

        public Builder(@NonNull FaceMethod method) {
            this.method = method;
        }

        /**
         * The default 1000 applies when setTimeInterval is never called; the setter passes any
         * value through unchecked, including zero or negative.
         */
        private long timeInterval = 1000L;

        public Builder setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
            return this;
        }

        private int cornerRadius = 20;

        public Builder setCornerRadius(int radius) {
            // A negative radius is ignored and the previous value stays, so setCornerRadius(-5)
            // after the default leaves 20.
            if (radius >= 0) {
                this.cornerRadius = radius;
            }
            return this;
        }

        private FrameCount frameCount = FrameCount.LOW;

        @Deprecated
        public Builder setFrameCount(FrameCount frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        private String originalFrame;

        public Builder setOriginalFrame(String frame) {
            this.originalFrame = frame;
            return this;
        }

        public NonChipFaceScanOptions build() {
            NonChipFaceScanOptions options = new NonChipFaceScanOptions();
            options.method = this.method;
            options.timeInterval = timeInterval;
            // Math.max keeps the stored radius at zero or above, so the built options never carry
            // a negative radius.
            options.cornerRadius = Math.max(cornerRadius, 0);
            options.frameCount = frameCount;
            options.originalFrame = originalFrame;
            return options;
        }

    }

    /**
     * This is not part of the interface; it stays null unless setOriginalFrame was called on the
     * builder.
     */
    private String originalFrame;

    public String getOriginalFrame() {
        return originalFrame;
    }
}
