/*
 * Retrofit declaration of the version 2 identity endpoints, built by CheckIdClient through
 * ApiClientFactory with a version of 2. It mixes a GET for the token, POSTs for creation and
 * utility calls, and PUTs for performing a process and resending an OTP. Each returns a
 * Call<CheckIdResponse> that runs only when executed or enqueued.
 */
package com.taldezo.icao.network;

import okhttp3.RequestBody;
import com.taldezo.icao.model.CheckIdResponse;
import com.taldezo.icao.model.v2.request.CreateProcessRequest;
import com.taldezo.icao.model.v2.request.CreateSubjectRequest;
import com.taldezo.icao.model.v2.request.NonChipFaceRequest;
import com.taldezo.icao.model.v2.request.OcrRequest;
import com.taldezo.icao.model.v2.request.RegenOtpRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface IdServiceV2 {

    @GET("v2/e-identity/general/token/get")
    Call<CheckIdResponse> getAccessToken();

    @POST("v2/e-identity/subject/create")
    Call<CheckIdResponse> createSubject(@Body CreateSubjectRequest request);

    @POST("v2/e-identity/process/create")
    Call<CheckIdResponse> createProcess(@Body CreateProcessRequest request);

    /**
     * Unlike the other calls, this one takes a raw RequestBody that the caller builds, so no
     * converter is applied.
     */
    @PUT("v2/e-identity/process/perform")
    Call<CheckIdResponse> performVerifyProcess(@Body RequestBody request);

    @POST("v2/e-identity/utility/facial/process")
    Call<CheckIdResponse> performFacial(@Body NonChipFaceRequest request);

    @PUT("v2/e-identity/process/otp/resend")
    Call<CheckIdResponse> regenOtp(@Body RegenOtpRequest request);

    @POST("v2/e-identity/utility/ocr/document/get")
    Call<CheckIdResponse> performOcr(@Body OcrRequest request);

}
