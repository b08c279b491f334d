/*
 * Immutable summary of one face verification transaction: the face method and face result given by
 * the caller, plus match, liveness and JWT data copied out of a FinalResult by toTransactionInfo
 * in PerformResult and ProcessResult. Every field is final and set once in the constructor, and
 * the getters return the stored values, so an instance never changes after it is built.
 */
package com.taldezo.icao.model;

import androidx.annotation.NonNull;
import com.taldezo.icao.utils.FaceMethod;

public class TransactionInfo {

    @NonNull
    private final FaceMethod faceMethod;
    @NonNull
    private final FaceResult faceResult;
    /**
     * The transaction id comes from the caller, not from FinalResult, and is stored without any
     * check.
     */
    private final String transaction_id;
    /**
     * Boxed Booleans keep null as is, so unboxing one of these without a null check can throw
     * NullPointerException.
     */
    private final Boolean match_result;
    private final Boolean liveness;

    private final String JWT;

    /**
     * Each threshold and confidence pair is copied straight from FinalResult; nothing here
     * compares them, and any of the four may be null.
     */
    private final Integer matchThreshold;
    private final Integer matchConfidence;

    private final Integer livenessThreshold;
    private final Integer livenessConfidence;

    public TransactionInfo(@NonNull FaceMethod faceMethod, @NonNull FaceResult faceResult, String transaction_id, Boolean match_result, Boolean liveness, String JWT, Integer matchThreshold, Integer matchConfidence, Integer livenessThreshold, Integer livenessConfidence) {
        this.faceMethod = faceMethod;
        this.faceResult = faceResult;
        this.transaction_id = transaction_id;
        this.match_result = match_result;
        this.liveness = liveness;
        this.JWT = JWT;
        this.matchThreshold = matchThreshold;
        this.matchConfidence = matchConfidence;
        this.livenessThreshold = livenessThreshold;
        this.livenessConfidence = livenessConfidence;
    }

    @NonNull
    public FaceMethod getFaceMethod() {
        return faceMethod;
    }

    @NonNull
    public FaceResult getFaceResult() {
        return faceResult;
    }

    public String getJWT() {
        return JWT;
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

    public Integer getMatchThreshold() {
        return matchThreshold;
    }

    public Boolean getMatch_result() {
        return match_result;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    @NonNull
    @Override
    public String toString() {
        // Lists every field in declaration order, with the string fields quoted.
        return "TransactionInfo{" +
                "faceMethod=" + faceMethod +
                ", faceResult=" + faceResult +
                ", transaction_id='" + transaction_id + '\'' +
                ", match_result=" + match_result +
                ", liveness=" + liveness +
                ", JWT='" + JWT + '\'' +
                ", matchThreshold=" + matchThreshold +
                ", matchConfidence=" + matchConfidence +
                ", livenessThreshold=" + livenessThreshold +
                ", livenessConfidence=" + livenessConfidence +
                '}';
    }
}
