/*
 * Immutable holder of an OTP check's reply, set once by the constructor. isValid tells success
 * from failure, and the status decides whether jwt or retries_left is the meaningful field.
 */
package com.taldezo.icao.model.v2.response;

import com.taldezo.icao.model.v2.request.ProcessType;

/**
 * Outcome of an OTP check (process/perform). Status 0 carries the JWT of the verified claim;
 * another status carries the retries left.
 */
public class VerifyOtpResult {
    private final String jwt;
    private final ProcessType processType;
    private final String message;
    private final String dtis_id;
    private final Integer status;
    private final Integer retries_left;

    public VerifyOtpResult(String jwt, ProcessType processType, String message, String dtisId,
                           Integer status, Integer retriesLeft) {
        this.jwt = jwt;
        this.processType = processType;
        this.message = message;
        this.dtis_id = dtisId;
        this.status = status;
        this.retries_left = retriesLeft;
    }

    /**
     * A missing status counts as failure, and the comparison unboxes only after the null check.
     * For example, status 3 gives false, null gives false and 0 gives true.
     */
    public boolean isValid() {
        return status != null && status == 0;
    }

    public String getJwt() {
        return jwt;
    }

    public ProcessType getProcessType() {
        return processType;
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

    /**
     * Boxed, so the count may be null; unbox it only after a check.
     */
    public Integer getRetries_left() {
        return retries_left;
    }
}
