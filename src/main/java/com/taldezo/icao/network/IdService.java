/*
 * Retrofit declaration of the version 1 identity endpoints, built by CheckIdClient through
 * ApiClientFactory with a version of 1. Each method is a POST relative to the client's base URL
 * and returns a Call<CheckIdResponse>, which sends nothing until it is executed or enqueued. Every
 * method except uploadVideo and getAccessToken sends a CheckIdRequest converted by the client's
 * body converter; PA also carries a session key header.
 */
package com.taldezo.icao.network;

import okhttp3.RequestBody;
import com.taldezo.icao.model.CheckIdRequest;
import com.taldezo.icao.model.CheckIdResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

@SuppressWarnings("unused")
public interface IdService {

    @POST("v1/e-identity/enroll")
    Call<CheckIdResponse> enrollFace(@Body CheckIdRequest request);

    /**
     * Retrofit omits the Session-Key-Data header when the value passed is null.
     */
    @POST("v1/e-identity/passiveauthentication")
    Call<CheckIdResponse> PA(@Header("Session-Key-Data") String sessionKey, @Body CheckIdRequest request);

    @POST("v1/e-identity/livematching")
    Call<CheckIdResponse> faceLiveMatching(@Body CheckIdRequest request);

    @POST("v1/e-identity/facematch")
    Call<CheckIdResponse> faceMatch(@Body CheckIdRequest request);

    @POST("v1/e-identity/livematchingforauthorization")
    Call<CheckIdResponse> faceVerification(@Body CheckIdRequest request);

    @POST("v1/e-identity/livematchingforekyc")
    Call<CheckIdResponse> faceKyc(@Body CheckIdRequest request);

    /**
     * The RequestBody is sent as built by the caller, with its own content type, and is not
     * converted.
     */
    @POST("v1/e-identity/video/ekyc/upload")
    Call<CheckIdResponse> uploadVideo(@Body RequestBody request);

    @POST("v1/e-identity/facematchforiso")
    Call<CheckIdResponse> faceISOVerification(@Body CheckIdRequest request);

    @POST("v1/e-identity/liveness")
    Call<CheckIdResponse> liveNess(@Body CheckIdRequest request);

    @POST("v1/e-identity/ta/certificates")
    Call<CheckIdResponse> getCerts(@Body CheckIdRequest request);

    @POST("v1/e-identity/ta/signature")
    Call<CheckIdResponse> getSignature(@Body CheckIdRequest request);

    @POST("v1/e-identity/facialfeaturearea")
    Call<CheckIdResponse> getDetectionFrame(@Body CheckIdRequest request);

    @POST("v1/e-identity/fingerprintverification")
    Call<CheckIdResponse> verifyFingerprint(@Body CheckIdRequest request);

    /**
     * Takes no parameters and sends a POST with no body.
     */
    @POST("v1/e-identity/oidc/token")
    Call<CheckIdResponse> getAccessToken();
}
