/*
 * Request body that Gson turns into JSON. Each field goes out under the key in its SerializedName
 * annotation, and that key sometimes differs from the Java name: purpose is sent as
 * save_video_type and uploadType as upload_video_type. Callers build the request through setters.
 * Every field stays null until set, except two: os_type starts as "android", and licenseId is
 * filled on a best-effort basis by the Context constructor. setClaimSources wraps a plain string
 * in a ClaimSources object, so claim_sources is sent as an object with a JWT key, not as a bare
 * string.
 */
package com.taldezo.icao.model;

import android.content.Context;

import com.taldezo.core.LicenseInfo;
import com.google.gson.annotations.SerializedName;
import com.taldezo.icao.model.v2.request.DocumentType;
import com.taldezo.icao.model.v2.request.IdentityDocument;
import com.taldezo.icao.utils.FaceMethod;

import java.util.List;

public class CheckIdRequest {

    @SerializedName("card_no")
    private String card_no;

    @SerializedName("document_type")
    private DocumentType document_type; // NOSONAR

    @SerializedName("session_key_data")
    private String sessionKeyData;

    @SerializedName("keyCAR")
    private String keyCAR;

    @SerializedName("hash")
    private String hash;

    @SerializedName("fingerprint")
    private String fingerprint;

    /**
     * Boxed, so it starts null; isLeft_index unboxes it and throws NullPointerException if
     * setLeft_index was never called.
     */
    @SerializedName("left_index")
    private Boolean left_index; // NOSONAR

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    /**
     * Starts as "android", so the os_type key carries that value unless setOs_type replaces it.
     */
    @SerializedName("os_type")
    private String os_type = "android"; // NOSONAR

    @SerializedName("pa_data")
    private String pa_data;

    @SerializedName("camera_height")
    private Integer camera_height; // NOSONAR

    @SerializedName("camera_width")
    private Integer camera_width; // NOSONAR

    @SerializedName("height_camera_view")
    private Integer height_camera_view; // NOSONAR

    @SerializedName("width_camera_view")
    private Integer width_camera_view; // NOSONAR

    @SerializedName("frames")
    private List<String> frames;

    /**
     * Sent under save_video_type, not purpose; the annotation decides the JSON key.
     */
    @SerializedName("save_video_type")
    private FaceMethod purpose;

    /**
     * Sent under upload_video_type; it uses the same FaceMethod type as purpose but is a separate
     * value.
     */
    @SerializedName("upload_video_type")
    private FaceMethod uploadType;

    @SerializedName("reader_sn")
    private String readerSn;

    @SerializedName("bill_code")
    private String billCode;

    @SerializedName("identity_document")
    private IdentityDocument identityDocument;

    @SerializedName("process_id")
    private String processId;

    @SerializedName("claim_sources")
    private ClaimSources claimSources; // NOSONAR

    @SerializedName("subject_id")
    private String subjectId;

    @SerializedName("license_id")
    private String licenseId;

    /**
     * Leaves every field at its default, including licenseId, which stays null until setLicenseId
     * is called.
     */
    public CheckIdRequest() {
        // optional empty method
    }

    /**
     * Looks up the secondary id through LicenseInfo for the given context. If that throws any
     * Exception, the exception is swallowed and licenseId stays null, so construction itself never
     * fails on a license lookup error.
     */
    public CheckIdRequest(Context context) {
        try {
            licenseId = new LicenseInfo(context).getSecondaryId();
        } catch (Exception e) {
            // ignored
        }
    }

    public String getBillCode() {
        return billCode;
    }

    public Integer getCamera_height() {
        return camera_height;
    }

    public Integer getCamera_width() {
        return camera_width;
    }

    public String getCard_no() {
        return card_no;
    }

    public DocumentType getDocument_type() {
        return document_type;
    }

    public String getEmail() {
        return email;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public List<String> getFrames() {
        return frames;
    }

    public String getHash() {
        return hash;
    }

    public Integer getHeight_camera_view() {
        return height_camera_view;
    }

    public IdentityDocument getIdentityDocument() {
        return identityDocument;
    }

    public String getKeyCAR() {
        return keyCAR;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOs_type() {
        return os_type;
    }

    public String getPa_data() {
        return pa_data;
    }

    public String getProcessId() {
        return processId;
    }

    public FaceMethod getPurpose() {
        return purpose;
    }

    public String getReaderSn() {
        return readerSn;
    }

    public String getSessionKeyData() {
        return sessionKeyData;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public FaceMethod getUploadType() {
        return uploadType;
    }

    public Integer getWidth_camera_view() {
        return width_camera_view;
    }

    /**
     * Returns a primitive boolean by unboxing left_index, so it throws NullPointerException on a
     * request where left_index was never set.
     */
    public boolean isLeft_index() {
        return left_index;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setCamera_height(Integer camera_height) {
        this.camera_height = camera_height;
    }

    public void setCamera_width(Integer camera_width) {
        this.camera_width = camera_width;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    /**
     * Always creates a new ClaimSources that holds the given string as its JWT. Passing null still
     * produces an object, and its JWT is null. The class has no getter for this field.
     */
    public void setClaimSources(String sources) {
        this.claimSources = new ClaimSources(sources);
    }

    public void setDocument_type(DocumentType document_type) {
        this.document_type = document_type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show up in the request.
     */
    public void setFrames(List<String> frames) {
        this.frames = frames;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setHeight_camera_view(Integer height_camera_view) {
        this.height_camera_view = height_camera_view;
    }

    public void setIdentityDocument(IdentityDocument identityDocument) {
        this.identityDocument = identityDocument;
    }

    public void setKeyCAR(String keyCAR) {
        this.keyCAR = keyCAR;
    }

    /**
     * Takes a primitive boolean, so once this is called, left_index can no longer be null.
     */
    public void setLeft_index(boolean left_index) {
        this.left_index = left_index;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public void setPa_data(String pa_data) {
        this.pa_data = pa_data;
    }

    public void setProcessId(String processId) {
        this.processId = processId;
    }

    public void setPurpose(FaceMethod purpose) {
        this.purpose = purpose;
    }

    public void setReaderSn(String readerSn) {
        this.readerSn = readerSn;
    }

    public void setSessionKeyData(String sessionKeyData) {
        this.sessionKeyData = sessionKeyData;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setUploadType(FaceMethod uploadType) {
        this.uploadType = uploadType;
    }

    public void setWidth_camera_view(Integer width_camera_view) {
        this.width_camera_view = width_camera_view;
    }
}
