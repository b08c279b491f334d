/*
 * Immutable holder of the reply's message, dtis_id and status, set once by the constructor; status
 * is a boxed Integer and may be null.
 */
package com.taldezo.icao.model.v2.response;

/**
 * Reply of process/otp/resend.
 */
public class ResendOtpResult {
    private final String message;
    private final String dtis_id;
    private final Integer status;

    public ResendOtpResult(String message, String dtisId, Integer status) {
        this.message = message;
        this.dtis_id = dtisId;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public String getDtis_id() {
        return dtis_id;
    }

    public Integer getStatus() {
        return status;
    }
}
