/*
 * Result of a process as returned in JSON: a FinalResult, the process type, and string fields
 * bound to sod, dg1, dg2, dg11, dg12 and dg13. toTransactionInfo merges the FinalResult's match,
 * liveness and JWT data with values supplied by the caller into a TransactionInfo.
 */
package com.taldezo.icao.model.v2.response;

import com.google.gson.annotations.SerializedName;
import com.taldezo.icao.model.FaceResult;
import com.taldezo.icao.model.FinalResult;
import com.taldezo.icao.model.TransactionInfo;
import com.taldezo.icao.model.v2.request.ProcessType;
import com.taldezo.icao.utils.FaceMethod;

public class ProcessResult {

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
     * Dereferences final_result without a check, so a null one throws NullPointerException. Only a
     * non-null ClaimSources yields a JWT: with claim sources holding a token, matchThreshold 70
     * and matchConfidence 92, the TransactionInfo gets that token and 70 and 92 as given, and the
     * verdict is left to the caller to judge.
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
