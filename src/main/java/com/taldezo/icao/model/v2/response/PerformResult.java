/*
 * Result of performing a process: a FinalResult, the process type, and string fields bound to the
 * keys sod, dg1, dg2, dg11, dg12 and dg13. toTransactionInfo joins the FinalResult's match and
 * liveness figures with the caller's face method, face result and transaction id into an immutable
 * TransactionInfo.
 */
package com.taldezo.icao.model.v2.response;

import com.google.gson.annotations.SerializedName;
import com.taldezo.icao.model.FaceResult;
import com.taldezo.icao.model.FinalResult;
import com.taldezo.icao.model.TransactionInfo;
import com.taldezo.icao.model.v2.request.ProcessType;
import com.taldezo.icao.utils.FaceMethod;

public class PerformResult {

    @SerializedName("final_result")
    private FinalResult final_result;

    @SerializedName("sod")
    private String sod;

    @SerializedName("dg1")
    private String dg1;

    @SerializedName("dg2")
    private String dg2;

    @SerializedName("dg11")
    private String dg11;

    @SerializedName("dg12")
    private String dg12;

    @SerializedName("dg13")
    private String dg13;

    @SerializedName("process_type")
    private ProcessType processType;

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

    public FinalResult getFinal_result() {
        return final_result;
    }

    public ProcessType getProcessType() {
        return processType;
    }

    public String getSod() {
        return sod;
    }

    /**
     * Throws NullPointerException when final_result is null, for example when that key was absent
     * from the JSON. JWT stays null unless claim sources are present: a FinalResult with
     * matchResult true, no claim sources and livenessConfidence 80 gives a TransactionInfo with
     * JWT null and those two values copied unchanged.
     */
    public TransactionInfo toTransactionInfo(FaceMethod faceMethod, FaceResult faceResult, String transactionId) throws NullPointerException {
        FinalResult finalResult = this.final_result;
        String JWT = null;
        if (finalResult.getClaimSources() != null) {
            JWT = finalResult.getClaimSources().getJWT();
        }
        return new TransactionInfo(
                faceMethod,
                faceResult,
                transactionId,
                finalResult.getMatchResult(),
                finalResult.getLiveness(),
                JWT,
                finalResult.getMatchThreshold(),
                finalResult.getMatchConfidence(),
                finalResult.getLivenessThreshold(),
                finalResult.getLivenessConfidence()
        );
    }
}
