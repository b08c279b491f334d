/*
 * Mutable request body for a verification step: process and subject ids, an OTP, an identity
 * document, a list of frames and an upload type, on top of BaseRequest's lang. @SerializedName
 * binds each field to its JSON key, so renaming a Java field does not change the JSON; uploadType
 * is written under upload_video_type.
 */
package com.taldezo.icao.model.v2.request;

import android.content.Context;

import com.taldezo.core.LicenseInfo;
import com.google.gson.annotations.SerializedName;
import com.taldezo.icao.utils.FaceMethod;

import java.util.List;

public class VerifyRequest extends BaseRequest {

    @SerializedName("license_id")
    private String licenseId;

    @SerializedName("process_id")
    private String process_id;

    @SerializedName("subject_id")
    private String subject_id;

    @SerializedName("otp")
    private String otp;

    @SerializedName("identity_document")
    private IdentityDocument identityDocument;

    @SerializedName("frames")
    private List<String> frames;

    @SerializedName("upload_video_type")
    private FaceMethod uploadType;

    /**
     * Leaves licenseId null; it can be set later with setLicenseId when no Context is at hand.
     */
    public VerifyRequest() {

    }

    /**
     * A failing LicenseInfo lookup is swallowed, so licenseId stays null instead of construction
     * failing.
     */
    public VerifyRequest(Context context) {
        try {
            this.licenseId = new LicenseInfo(context).getSecondaryId();
        } catch (Exception e) {
            // ignore
        }
    }

    public List<String> getFrames() {
        return frames;
    }

    public IdentityDocument getIdentityDocument() {
        return identityDocument;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getOtp() {
        return otp;
    }

    public String getProcess_id() {
        return process_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public FaceMethod getUploadType() {
        return uploadType;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request.
     */
    public void setFrames(List<String> frames) {
        this.frames = frames;
    }

    public void setIdentityDocument(IdentityDocument identityDocument) {
        this.identityDocument = identityDocument;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setUploadType(FaceMethod uploadType) {
        this.uploadType = uploadType;
    }
}
