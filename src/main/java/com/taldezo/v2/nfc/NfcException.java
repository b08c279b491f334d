package com.taldezo.v2.nfc;

/**
 * Enum class xác định các loại lỗi có thể xảy ra trong quá trình sử dụng NFC để lấy dữ liệu từ các
 * mã định danh
 * <p/>
 * <p>
 * Enum class determines the types of errors that may occur during NFC to retrieve data from
 * identifiers
 */
public enum NfcException {
    /**
     * Lỗi xảy ra khi xác thực dữ liệu NFC từ server thất bại
     * <p/>
     * <p>
     * An error that occurs when authenticating NFC data from the server fails
     */
    CARD_VALIDATION_FAILED,
    /**
     * Lỗi xảy ra trong quá trình sử dụng NFC để lấy dữ liệu từ các mã định danh
     * <p/>
     * <p>
     * Errors occurring during the use of NFC to retrieve data from identifiers
     */
    FAILED,
    /**
     * Lỗi xảy ra khi thiết bị không hỗ trợ NFC
     * <p/>
     * <p>
     * An error that occurs when the device does not support NFC
     */
    ADAPTER_NOT_SUPPORTED,
    /**
     * Lỗi xảy ra khi NFC bị tắt
     * <p/>
     * <p>
     * An error that occurs when NFC is off
     */
    ADAPTER_NOT_ACTIVATED,
    /**
     * Lỗi xảy ra khi thư viện SDK không khởi tạo được card service
     * <p>
     * Lỗi do thư viện, vui lòng báo bộ phận hỗ trợ
     * <p/>
     * Error occurs when the SDK cannot initialize the card service
     * <p/>
     * Library error, please report to support
     */
    INVALID_CARD_SERVICE,
    /**
     * Lỗi xảy ra khi tạo khoá truy cập dữ liệu NFC thất bại
     * <p/>
     * <p>
     * Error creating access key to NFC data failed
     */
    INVALID_ACCESS_KEY,
    /**
     * Lỗi xảy ra khi subject id không được khởi tạo trong quá trình xác minh chứng minh thư
     * <p/>
     * <p>
     * Error occurs when the subject id is not initialized during credential verification
     */
    INVALID_SUBJECT_ID,
    /**
     * Lỗi xảy ra khi server trả về lỗi
     * <p/>
     * <p>
     * Error occurs when the server returns an error
     */
    SERVER_ERROR,
    /**
     * Lỗi xảy ra khi SDK gặp lỗi network
     * <p/>
     * <p>
     * Errors occur when SDK encounters network errors
     */
    CONNECTION_ERROR,
    /**
     * Lỗi xảy ra khi thư viện NFC không thể đọc thông tin mà không có mã pin đối với CCCD
     * <p/>
     * <p>
     * An error that occurs when the NFC library cannot read information without pin code for CCCD
     */
    CARD_ACCESS_DENIED
}
