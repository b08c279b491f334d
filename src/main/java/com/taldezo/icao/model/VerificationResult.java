/*
 * Mutable holder pairing a FinalResult with its transaction id; @SerializedName binds each field
 * to its JSON key, and the setters let code build or change one without JSON.
 */
package com.taldezo.icao.model;

import com.google.gson.annotations.SerializedName;

public class VerificationResult {

    @SerializedName("final_result")
    private FinalResult final_result;

    @SerializedName("transaction_id")
    private String transaction_id;

    public FinalResult getFinal_result() {
        return final_result;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setFinal_result(FinalResult final_result) {
        this.final_result = final_result;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
