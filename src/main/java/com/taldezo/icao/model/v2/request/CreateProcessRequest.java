/*
 * Request body that starts a process for a subject, carrying lang from BaseRequest. The
 * constructor fixes the subject, process type and contact; purpose and claim sources are filled in
 * later through setPurpose and setJWT.
 */
package com.taldezo.icao.model.v2.request;

import com.taldezo.icao.model.ClaimSources;

public class CreateProcessRequest extends BaseRequest {

    private ProcessPurpose purpose;
    private ClaimSources claim_sources;
    private final String provider = "mobile-id";
    private final String subject_id;
    private final ProcessType process_type;
    private final String email;
    private final String mobile;

    /**
     * verify is routed by process_type: EMAIL_AUTHENTICATION stores it in email,
     * MOBILE_AUTHENTICATION stores it in mobile, and any other type, or a null type, drops it and
     * leaves both null.
     */
    public CreateProcessRequest(String subject_id, ProcessType process_type, String verify) {
        this.subject_id = subject_id;
        this.process_type = process_type;
        if (process_type == ProcessType.EMAIL_AUTHENTICATION) {
            this.email = verify;
            this.mobile = null;
        } else if (process_type == ProcessType.MOBILE_AUTHENTICATION) {
            this.email = null;
            this.mobile = verify;
        } else {
            this.email = null;
            this.mobile = null;
        }
    }

    public String getEmail() {
        return email;
    }

    /**
     * Reads through claim_sources, so this returns null until setJWT has accepted a value.
     */
    public String getJWT() {
        if (claim_sources != null) {
            return claim_sources.getJWT();
        }

        return null;
    }

    public String getMobile() {
        return mobile;
    }

    public ProcessType getProcess_type() {
        return process_type;
    }

    public String getProvider() {
        return provider;
    }

    public ProcessPurpose getPurpose() {
        return purpose;
    }

    public String getSubject_id() {
        return subject_id;
    }

    /**
     * A null or empty token is ignored and any earlier claim_sources is kept; a non-empty token
     * replaces it with a new ClaimSources.
     */
    public void setJWT(String JWT) {
        if (JWT != null && !JWT.isEmpty()) {
            this.claim_sources = new ClaimSources(JWT);
        }
    }

    public void setPurpose(ProcessPurpose purpose) {
        this.purpose = purpose;
    }
}
