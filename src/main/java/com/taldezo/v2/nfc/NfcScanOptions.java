package com.taldezo.v2.nfc;

import com.taldezo.icao.nfc.CheckIdNfcScanOptions;
import com.taldezo.icao.nfc.NfcAccessKey;
import androidx.annotation.NonNull;

/**
 * Class dùng để cấu hình các thông số cho quá trình lấy dữ liệu từ NFC chip trên các mã định danh điện tử
 * <p/>
 * <p>
 * Class used to configure parameters for the process of obtaining data from NFC chip on electronic identification codes
 */
public class NfcScanOptions extends CheckIdNfcScanOptions {

    private final NfcAccessKey accessKey;

    private boolean isDoTA;

    private String subjectId;

    private String jwt;

    /**
     * Direct construction leaves DoTA false and the subject ID and JWT null; only the Builder sets
     * them.
     */
    public NfcScanOptions(@NonNull NfcAccessKey accessKey) {
        this.accessKey = accessKey;
    }

    @NonNull
    @Override
    public NfcAccessKey getAccessKey() {
        return accessKey;
    }

    /**
     * These options never carry an email or phone number; both getters always return null.
     */
    @Override
    public String getEmail() {
        return null;
    }

    @Override
    public String getJwt() {
        return jwt;
    }

    @Override
    public String getPhoneNumber() {
        return null;
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public boolean isDoTA() {
        return isDoTA;
    }

    /**
     * Lớp hỗ trợ xây dựng NfcScanOptions
     * <p/>
     * <p>
     * Class to support building NfcScanOptions
     */
    public static class Builder {

        private final NfcAccessKey accessKey;

        /**
         * DoTA stays false unless setDoTA is called.
         */
        private boolean isDoTA = false;

        private String subjectId;

        private String jwt;

        /**
         * Khoá truy cập dữ liệu NFC
         * <p/>
         * <p>
         * NFC data access key
         */
        public Builder(@NonNull NfcAccessKey accessKey) {
            this.accessKey = accessKey;
        }

        /**
         * ID của thực thể cần xác minh thông tin
         * <p/>
         * <p>
         * ID of the entity that needs to verify information
         */
        public Builder(@NonNull NfcAccessKey accessKey, String subjectId) {
            this.accessKey = accessKey;
            this.subjectId = subjectId;
        }

        /**
         * Đặt giá trị DoTA
         * <p/>
         * <p>
         * Set the value DoTA
         */
        public Builder setDoTA(boolean doTA) {
            isDoTA = doTA;
            return this;
        }

        /**
         * Đặt mã truy cập JWT dùng để xác minh quyền đọc dữ liệu của chứng thực đối với dữ liệu NFC
         * <p/>
         * <p>
         * Set JWT access code used to verify the authority to read the authentication data of NFC data
         */
        public Builder setJwt(String jwt) {
            this.jwt = jwt;
            return this;
        }

        /**
         * Đặt ID của thực thể cần xác minh thông tin
         * <p/>
         * <p>
         * ID of the entity that needs to verify information
         */
        public Builder setSubjectId(String subjectId) {
            this.subjectId = subjectId;
            return this;
        }

        /**
         * Khởi tạo một {@link NfcScanOptions} như giá trị của tham số
         * <p/>
         * <p>
         * Initialize a {@link NfcScanOptions} as the value of the parameter
         */
        public NfcScanOptions build() {
            // Each call creates a new options object from the current builder state, so one
            // builder can produce several.
            NfcScanOptions options = new NfcScanOptions(accessKey);
            // Fields are assigned directly after construction because the options class exposes no
            // setters for them.
            options.isDoTA = isDoTA;
            options.subjectId = subjectId;
            options.jwt = jwt;
            return options;
        }
    }
}
