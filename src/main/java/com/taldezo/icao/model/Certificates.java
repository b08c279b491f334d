/*
 * Holds three certificate strings that Gson reads from or writes to JSON under the keys
 * is_certificate, cvca_certificate and dvca_certificate; the accessors only read or replace the
 * fields, with no decoding or checks.
 */
package com.taldezo.icao.model;

import com.google.gson.annotations.SerializedName;

public class Certificates {
    @SerializedName("is_certificate")
    private String isCertificate;

    /**
     * The JSON key cvca_certificate maps to the field cvCertificate, so its accessors use that
     * shorter name.
     */
    @SerializedName("cvca_certificate")
    private String cvCertificate;

    @SerializedName("dvca_certificate")
    private String dvCertificate;

    public String getCvCertificate() {
        return cvCertificate;
    }

    public String getDvCertificate() {
        return dvCertificate;
    }

    public String getIsCertificate() {
        return isCertificate;
    }

    public void setCvCertificate(String cvCertificate) {
        this.cvCertificate = cvCertificate;
    }

    public void setDvCertificate(String dvCertificate) {
        this.dvCertificate = dvCertificate;
    }

    public void setIsCertificate(String isCertificate) {
        this.isCertificate = isCertificate;
    }
}
