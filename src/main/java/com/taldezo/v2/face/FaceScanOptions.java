package com.taldezo.v2.face;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import com.taldezo.icao.camera.FrameType;
import com.taldezo.icao.face.CheckIdFaceScanOptions;
import com.taldezo.icao.face.FrameCount;
import com.taldezo.icao.model.v2.request.DocumentType;
import com.taldezo.icao.nfc.NfcInfo;
import com.taldezo.icao.utils.FaceMethod;

/**
 * Built only through Builder. Email and phone number are always null, and video recording always
 * reports true.
 */
public final class FaceScanOptions implements CheckIdFaceScanOptions {
    private String subjectId;
    private DocumentType documentType;
    private String cardNumber;
    private int title;
    private boolean multipleFrames;
    private long timeInterval;
    private boolean showInfo;
    private boolean cropInsideDetectionArea;
    private FrameType frameType;
    private int cornerRadius;
    private FrameCount frameCount;
    private String jwt;
    /**
     * The KYC default is always replaced in build() by the method given to the Builder.
     */
    private FaceMethod method = FaceMethod.KYC;


    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public FaceMethod getMethod() {
        return method;
    }

    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public boolean isMultipleFrames() {
        return multipleFrames;
    }

    @Override
    public long getTimeInterval() {
        return timeInterval;
    }

    @Override
    public boolean isShowInfo() {
        return showInfo;
    }

    @Override
    public int getTitle() {
        return title;
    }

    @Override
    public boolean isCropInsideDetectionArea() {
        return cropInsideDetectionArea;
    }

    @Override
    public int getCornerRadius() {
        return cornerRadius;
    }

    @Override
    public FrameCount getFrameCount() {
        return frameCount;
    }

    @Override
    public DocumentType getDocumentType() {
        return documentType;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public FrameType getFrameType() {
        return frameType;
    }

    @Override
    public boolean isRecordVideo() {
        return true;
    }

    @Override
    public String getJwt() {
        return jwt;
    }

    public static class Builder {
        private final FaceMethod method;
        private String subjectId;
        private String cardNumber;
        private NfcInfo nfcInfo;
        private int title=-1;
        private boolean multipleFrames=false;
        /**
         * Default interval is 1000; setTimeInterval accepts any value, including zero or negative
         * ones.
         */
        private long timeInterval=1000;
        private boolean showInfo = false;
        private boolean cropInsideDetectionArea = false;
        /**
         * Default radius is 20; setCornerRadius ignores negative values, and build() clamps again.
         */
        private int cornerRadius = 20;
        private FrameCount frameCount = FrameCount.LOW;
        private FrameType frameType = FrameType.RECTANGLE;
        /**
         * Used only when a card number is set directly; with nfcInfo the document type comes from
         * the chip instead.
         */
        private DocumentType documentType = DocumentType.CITIZEN_CARD;
        private String jwt;

        /**
         * The method is fixed at construction and cannot be changed later.
         */
        public Builder(@NonNull FaceMethod method) {
            this.method = method;
        }

        /**
         * Same as the single-argument form, with the subject id preset; setSubjectId can still
         * replace it.
         */
        public Builder(@NonNull FaceMethod method, String subjectId) {
            this.method = method;
            this.subjectId = subjectId;
        }

        /**
         * Set the subject id
         *
         * @param subjectId the subject id
         * @return the builder
         */
        public Builder setSubjectId(String subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        /**
         * Set the document type
         *
         * @param documentType the document type
         * @return the builder
         */
        public Builder setDocumentType(DocumentType documentType) {
            this.documentType = documentType;
            return this;
        }

        /**
         * Set the card number
         *
         * @param cardNumber the card number
         * @return the builder
         */
        public Builder setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        /**
         * Has no effect.
         *
         * @param email the email
         * @return the builder
         */
        @Deprecated
        public Builder setEmail(String email) {
            return this;
        }

        /**
         * Set multiple frames
         *
         * @param multipleFrames the multiple frames
         * @return the builder
         */
        @Deprecated
        private Builder setMultipleFrames(boolean multipleFrames) {
            this.multipleFrames = multipleFrames;
            return this;
        }

        /**
         * Set the title
         *
         * @param title the title
         * @return the builder
         */
        @Deprecated
        public Builder setTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        /**
         * Set the time interval
         *
         * @param timeInterval the time interval
         * @return the builder
         */
        public Builder setTimeInterval(long timeInterval) {
            this.timeInterval = timeInterval;
            return this;
        }

        /**
         * Set the show info
         *
         * @param showInfo the show info
         * @return the builder
         */
        @Deprecated
        public Builder setShowInfo(boolean showInfo) {
            this.showInfo = showInfo;
            return this;
        }

        /**
         * Set the crop inside detection area
         *
         * @param cropInsideDetectionArea the crop inside detection area
         * @return the builder
         */
        public Builder setCropInsideDetectionArea(boolean cropInsideDetectionArea) {
            this.cropInsideDetectionArea = cropInsideDetectionArea;
            return this;
        }

        /**
         * Set the corner radius
         *
         * @param cornerRadius the corner radius
         * @return the builder
         */
        public Builder setCornerRadius(int cornerRadius) {
            // A negative value is ignored and the previous radius stays, e.g. 8 followed by -5
            // keeps 8.
            if (cornerRadius >= 0)
                this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * Set the frame count
         *
         * @param frameCount the frame count
         * @return the builder
         */
        @Deprecated
        public Builder setFrameCount(FrameCount frameCount) {
            this.frameCount = frameCount;
            return this;
        }

        /**
         * Has no effect.
         *
         * @param phoneNumber the phone number
         * @return the builder
         */
        @Deprecated
        public Builder setPhoneNumber(String phoneNumber) {
            return this;
        }

        /**
         * Set the frame type
         *
         * @param frameType the frame type
         * @return the builder
         */
        public Builder setFrameType(FrameType frameType) {
            this.frameType = frameType;
            return this;
        }

        /**
         * Set the nfc info
         *
         * @param nfcInfo the nfc info
         * @return the builder
         */
        public Builder setNfcInfo(NfcInfo nfcInfo) {
            this.nfcInfo = nfcInfo;
            return this;
        }

        /**
         * Has no effect; video is always recorded.
         *
         * @return the builder
         */
        @Deprecated
        public Builder setRecordVideo(boolean recordVideo) {
            return this;
        }

        /**
         * The token is passed on when FaceScanner creates a process id.
         */
        public Builder setJwt(String jwt) {
            this.jwt = jwt;
            return this;
        }

        public FaceScanOptions build() {
            FaceScanOptions options = new FaceScanOptions();
            options.method = this.method;
            // For LIVENESS, card number and document type are never copied, so both stay null.
            if (method != FaceMethod.LIVENESS) {
                // A directly set card number wins over nfcInfo, and it is paired with the
                // Builder's document type (default CITIZEN_CARD).
                if (cardNumber != null) {
                    options.cardNumber = cardNumber;
                    options.documentType = documentType;
                } else if (nfcInfo != null) {
                    // From the chip, a citizen card uses the personal number and a passport uses
                    // the document number; any other type leaves cardNumber null while
                    // documentType is still set.
                    options.documentType = nfcInfo.getDocumentType();
                    if (nfcInfo.getDocumentType() == DocumentType.CITIZEN_CARD) {
                        options.cardNumber = nfcInfo.getPersonal_number();
                    }
                    if (nfcInfo.getDocumentType() == DocumentType.PASSPORT) {
                        options.cardNumber = nfcInfo.getDocument_number();
                    }
                }
            }
            options.multipleFrames = this.multipleFrames;
            options.title = this.title;
            options.timeInterval = this.timeInterval;
            options.showInfo = this.showInfo;
            options.cropInsideDetectionArea = this.cropInsideDetectionArea;
            options.frameType = frameType;
            // Never negative, even though the setter already screens inputs.
            options.cornerRadius = Math.max(cornerRadius, 0);
            options.frameCount = this.frameCount;
            options.subjectId = this.subjectId;
            options.jwt = this.jwt;
            return options;
        }
    }
}
