/*
 * Face match and liveness outcome that Gson fills from a reply. In its fallback branch,
 * CheckIdResponse.toTransactionInfo reads all seven getters: the claim-sources JWT, the match and
 * liveness booleans, and the four integer thresholds and confidences. The fields are boxed, so any
 * key missing from the reply stays null and is passed on as null. The class does not compare
 * confidences with thresholds; matchResult and liveness arrive as separate values from the reply.
 */
package com.taldezo.icao.model;

import com.google.gson.annotations.SerializedName;

public class FinalResult {

    @SerializedName("claim_sources")
    private ClaimSources claimSources;

    /**
     * Boxed Boolean, so it has three states: true, false, and null when the key is absent.
     */
    @SerializedName("liveness")
    private Boolean liveness;

    /**
     * Integers with no range check here; any value the reply carries is passed through unchanged.
     */
    @SerializedName("liveness_confidence")
    private Integer livenessConfidence; // NOSONAR

    @SerializedName("liveness_threshold")
    private Integer livenessThreshold; // NOSONAR

    @SerializedName("match_confidence")
    private Integer matchConfidence; // NOSONAR

    @SerializedName("match_result")
    private Boolean matchResult; // NOSONAR

    @SerializedName("match_threshold")
    private Integer matchThreshold; // NOSONAR

    /**
     * May return null; toTransactionInfo checks for that before reading the JWT.
     */
    public ClaimSources getClaimSources() {
        return claimSources;
    }
    public Boolean getLiveness() {
        return liveness;
    }
    public Integer getLivenessConfidence() {
        return livenessConfidence;
    }
    public Integer getLivenessThreshold() {
        return livenessThreshold;
    }
    public Integer getMatchConfidence() {
        return matchConfidence;
    }
    public Boolean getMatchResult() {
        return matchResult;
    }
    public Integer getMatchThreshold() {
        return matchThreshold;
    }
    public void setClaimSources(ClaimSources claimSources) {
        this.claimSources = claimSources;
    }
    public void setLiveness(Boolean liveness) {
        this.liveness = liveness;
    }
    public void setLivenessConfidence(Integer livenessConfidence) {
        this.livenessConfidence = livenessConfidence;
    }
    public void setLivenessThreshold(Integer livenessThreshold) {
        this.livenessThreshold = livenessThreshold;
    }
    public void setMatchConfidence(Integer matchConfidence) {
        this.matchConfidence = matchConfidence;
    }
    public void setMatchResult(Boolean matchResult) {
        this.matchResult = matchResult;
    }
    public void setMatchThreshold(Integer matchThreshold) {
        this.matchThreshold = matchThreshold;
    }

}
