/*
 * Gson fills this object from a server reply, and one of the to... methods turns it into the
 * result type a caller needs. toResendOtpResult and toVerifyOtpResult branch on status, with 0 as
 * the only value that yields a normal result. toTransactionInfo uses the first non-null of
 * perform_result and process_result, and otherwise falls back to verification_result. Two settings
 * arrive under two spellings each (frame_capture_timeout/frame_capture_timeOut and
 * nose_timeout/nose_timeOut). Each spelling lands in its own field with its own getter, so a
 * caller has to check both.
 */
package com.taldezo.icao.model;

import com.taldezo.icao.exception.CheckIdException;
import com.google.gson.annotations.SerializedName;
import com.taldezo.icao.model.v2.response.CreateProcessIdResult;
import com.taldezo.icao.model.v2.response.CreateSubjectIdResult;
import com.taldezo.icao.model.v2.response.OcrData;
import com.taldezo.icao.model.v2.response.PerformResult;
import com.taldezo.icao.model.v2.response.PersonalInformation;
import com.taldezo.icao.model.v2.response.ResendOtpResult;
import com.taldezo.icao.model.v2.response.VerifyOtpResult;
import com.taldezo.icao.utils.FaceMethod;

import java.util.ArrayList;
import java.util.List;

public class CheckIdResponse {

    @SerializedName("certificates")
    private Certificates certificates;

    /**
     * Read only by toVerifyOtpResult, and only in its non-zero-status branch, where it is passed
     * on as the retry count.
     */
    @SerializedName("retries_left")
    private Integer retries_left; // NOSONAR

    /**
     * Every to... method passes dtis_id on.
     */
    @SerializedName("dtis_id")
    private String dtis_id; // NOSONAR

    @SerializedName("perform_result")
    private PerformResult performResult;

    @SerializedName("verification_result")
    private VerificationResult verification_result; // NOSONAR

    /**
     * Has no getter or setter; its only use is as the second choice in toTransactionInfo when
     * performResult is null.
     */
    @SerializedName("process_result")
    private PerformResult processResult;

    @SerializedName("claim_sources")
    private ClaimSources claimSources; // NOSONAR

    @SerializedName("signature")
    private String signature;

    @SerializedName("description")
    private String description;

    @SerializedName("personal_informations")
    private PersonalInformation personalInformation;

    @SerializedName("document_data")
    private OcrData documentData; // NOSONAR

    @SerializedName("dg1")
    private String dg1;

    @SerializedName("dg2")
    private String dg2;

    @SerializedName("dg13")
    private String dg13;

    @SerializedName("dg11")
    private String dg11;

    @SerializedName("dg12")
    private String dg12;

    @SerializedName("transaction_id")
    private String transaction_id; // NOSONAR

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("matching_result")
    private MatchingResult matching_result; // NOSONAR

    @SerializedName("process_id")
    private String processId;

    @SerializedName("subject_id")
    private String subjectId;

    @SerializedName("access_token")
    private String accessToken; // NOSONAR

    @SerializedName("hash_algorithm")
    private String hashAlgorithm; // NOSONAR

    @SerializedName("provider")
    private String provider;

    @SerializedName("face_area")
    private Area face_area; // NOSONAR

    /**
     * Starts false, so getSaveVideo and isSaveVideo return false when the reply has no
     * save_video_enabled key and the object was created through its no-argument constructor.
     */
    @SerializedName("save_video_enabled")
    private Boolean saveVideo = false; // NOSONAR

    @SerializedName("nose_area")
    private Area nose_area; // NOSONAR

    @SerializedName("nose_areas")
    private List<Area> nose_areas; // NOSONAR

    /**
     * Same setting as frame_capture_timeOut under a different key spelling; the two are never
     * merged, so whichever spelling the reply uses is the only one that gets filled.
     */
    @SerializedName("frame_capture_timeout")
    private Integer frame_capture_timeout;

    @SerializedName("frame_capture_timeOut")
    private Integer frame_capture_timeOut; // NOSONAR

    /**
     * Like the frame timeouts, nose_timeout and nose_timeOut are separate fields with separate
     * getters, and only nose_timeOut has a setter.
     */
    @SerializedName("nose_timeout")
    private Integer nose_timeout; // NOSONAR

    @SerializedName("nose_timeOut")
    private Integer nose_timeOut; // NOSONAR

    @SerializedName("face_ratio")
    private Float faceRatio; // NOSONAR


    /**
     * Final with no setter, so no code in this class changes it after construction.
     */
    @SerializedName("show_nose_box_enabled")
    private final Boolean shouldCheckNose = true; // NOSONAR

    /**
     * Copies shouldCheckNose when the object is built. This works because field initializers run
     * in declaration order, so both start true.
     */
    @SerializedName("blink_eye_enabled")
    private final Boolean shouldCheckBlink = shouldCheckNose; // NOSONAR

    public String getAccessToken() {
        return accessToken;
    }

    public Certificates getCertificates() {
        return certificates;
    }

    public ClaimSources getClaimSources() {
        return claimSources;
    }

    public String getDescription() {
        return description;
    }

    public String getDg1() {
        return dg1;
    }

    public String getDg11() {
        return dg11;
    }

    public String getDg12() {
        return dg12;
    }

    public String getDg13() {
        return dg13;
    }

    public String getDg2() {
        return dg2;
    }

    public OcrData getDocumentData() {
        return documentData;
    }

    public String getDtis_id() {
        return dtis_id;
    }

    public Float getFaceRatio() {
        return faceRatio;
    }

    public Area getFace_area() {
        return face_area;
    }

    public Integer getFrame_capture_timeOut() {
        return frame_capture_timeOut;
    }

    public Integer getFrame_capture_timeout() {
        return frame_capture_timeout;
    }

    public String getHashAlgorithm() {
        return hashAlgorithm;
    }

    public MatchingResult getMatching_result() {
        return matching_result;
    }

    public String getMessage() {
        return message;
    }

    public Area getNose_area() {
        return nose_area;
    }

    public List<Area> getNose_areas() {
        // Never returns null. When the field is null, each call returns a new empty list that is
        // not stored, so adding to it leaves the response unchanged.
        return nose_areas == null ? new ArrayList<>() : nose_areas;
    }

    public Integer getNose_timeOut() {
        return nose_timeOut;
    }

    public Integer getNose_timeout() {
        return nose_timeout;
    }

    public PerformResult getPerformResult() {
        return performResult;
    }

    public PersonalInformation getPersonalInformation() {
        return personalInformation;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProvider() {
        return provider;
    }

    public Integer getRetries_left() {
        return retries_left;
    }

    public Boolean getSaveVideo() {
        return saveVideo;
    }

    public String getSignature() {
        return signature;
    }

    public Integer getStatus() {
        return status;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public VerificationResult getVerification_result() {
        return verification_result;
    }

    /**
     * Returns the same field as getSaveVideo; both accessors exist and have the same result.
     */
    public Boolean isSaveVideo() {
        return saveVideo;
    }

    public void setCertificates(Certificates certificates) {
        this.certificates = certificates;
    }

    public void setDg1(String dg1) {
        this.dg1 = dg1;
    }

    public void setDg13(String dg13) {
        this.dg13 = dg13;
    }

    public void setDg2(String dg2) {
        this.dg2 = dg2;
    }

    public void setFace_area(Area face_area) {
        this.face_area = face_area;
    }

    public void setFrame_capture_timeOut(Integer frame_capture_timeOut) {
        this.frame_capture_timeOut = frame_capture_timeOut;
    }

    public void setHashAlgorithm(String hash_algorithm) {
        this.hashAlgorithm = hash_algorithm;
    }

    public void setMatching_result(MatchingResult matching_result) {
        this.matching_result = matching_result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNose_area(Area nose_area) {
        this.nose_area = nose_area;
    }

    public void setNose_areas(List<Area> nose_areas) {
        this.nose_areas = nose_areas;
    }

    public void setNose_timeOut(Integer nose_timeOut) {
        this.nose_timeOut = nose_timeOut;
    }

    public void setPerformResult(PerformResult performResult) {
        this.performResult = performResult;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRetries_left(Integer retries_left) {
        this.retries_left = retries_left;
    }

    public void setSaveVideo(Boolean saveVideo) {
        this.saveVideo = saveVideo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setVerification_result(VerificationResult verification_result) {
        this.verification_result = verification_result;
    }

    public Boolean shouldCheckBlink() {
        return shouldCheckBlink;
    }

    public Boolean shouldCheckNose() {
        return shouldCheckNose;
    }

    /**
     * Does no status check and passes processId, message, dtis_id and status exactly as received,
     * nulls included.
     */
    public CreateProcessIdResult toCreateProcessIdResult() {
        return new CreateProcessIdResult(processId, message, dtis_id, status);
    }

    public CreateSubjectIdResult toCreateSubjectIdResult() {
        return new CreateSubjectIdResult(subjectId, message, dtis_id, status);
    }

    /**
     * Status must be present: comparing a null status with 0 unboxes it and throws
     * NullPointerException. Any non-zero status throws CheckIdException with status and message,
     * and 0 returns the result.
     */
    public ResendOtpResult toResendOtpResult() throws CheckIdException {
        if (status != 0) {
            throw new CheckIdException(status, message);
        } else {
            return new ResendOtpResult(message, dtis_id, status);
        }
    }

    /**
     * Uses performResult first, then processResult, each converting itself with dtis_id. Only when
     * both are null does it build the info from verification_result, which then must be non-null
     * along with its final result, or a NullPointerException follows.
     */
    public TransactionInfo toTransactionInfo(FaceMethod faceMethod, FaceResult faceResult) throws NullPointerException {
        if (performResult != null) {
            return performResult.toTransactionInfo(faceMethod, faceResult, dtis_id);
        } else if (processResult != null) {
            return processResult.toTransactionInfo(faceMethod, faceResult, dtis_id);
        } else {
            FinalResult finalResult = verification_result.getFinal_result();

            // Stays null when the final result has no claim_sources, so TransactionInfo gets a
            // null JWT instead of a NullPointerException.
            String claimSourcesJWT = null;
            if (finalResult.getClaimSources() != null) {
                claimSourcesJWT = finalResult.getClaimSources().getJWT();
            }

            // Uses transaction_id when present and otherwise dtis_id. For example, a reply without
            // transaction_id gets its dtis_id as the transaction id.
            return new TransactionInfo(
                    faceMethod,
                    faceResult,
                    transaction_id == null ? dtis_id : transaction_id, // NOSONAR
                    finalResult.getMatchResult(),
                    finalResult.getLiveness(),
                    claimSourcesJWT,
                    finalResult.getMatchThreshold(),
                    finalResult.getMatchConfidence(),
                    finalResult.getLivenessThreshold(),
                    finalResult.getLivenessConfidence()
            );
        }
    }

    /**
     * Unboxes status, so a null status throws. Status 0 requires performResult, its final result
     * and that result's claim sources to all be non-null, and it passes null as the retry count.
     * Any other status passes null for the JWT, process type and message, and passes retries_left
     * instead.
     */
    public VerifyOtpResult toVerifyOtpResult() {
        if (status == 0) {
            return new VerifyOtpResult(
                    performResult.getFinal_result().getClaimSources().getJWT(),   // NOSONAR
                    performResult.getProcessType(), // NOSONAR
                    message,
                    dtis_id,
                    status,
                    null
            );
        } else {
            return new VerifyOtpResult(
                    null,
                    null,
                    null,
                    dtis_id,
                    status,
                    retries_left   // NOSONAR
            );
        }
    }
}
