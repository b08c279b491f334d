/*
 * Process kinds a request can name; CreateProcessRequest checks for EMAIL_AUTHENTICATION and
 * MOBILE_AUTHENTICATION to decide where its verify argument goes.
 */
package com.taldezo.icao.model.v2.request;

import java.io.Serializable;

public enum ProcessType implements Serializable {
    EMAIL_AUTHENTICATION,
    MOBILE_AUTHENTICATION,
    FACIAL_MATCHING,
    LIVENESS_CHECKING,
    LIVE_FACIAL_MATCHING_EKYC,
    LIVE_FACIAL_MATCHING_AUTHENTICATION,
    FINGERPRINT_MATCHING_EYKC,
    FINGERPRINT_MATCHING_AUTHENTICATION,
    FINGERPRINT_ENROLLING,
    PASSIVE_AUTHENTICATION,
    PIN_CODE_AUTHENTICATION
}
