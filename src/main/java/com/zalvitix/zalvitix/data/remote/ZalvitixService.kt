/*
 * Retrofit endpoints for login, relying-party sync and wallet claims, resolved against the base
 * URL set when the Retrofit instance is built. The two relying-party methods return Call objects,
 * which callers must execute or enqueue themselves. The other methods are suspend functions.
 */
package com.zalvitix.zalvitix.data.remote

import com.zalvitix.zalvitix.data.remote.claim.ClaimRequest
import com.zalvitix.zalvitix.data.remote.claim.ClaimResponse
import com.zalvitix.zalvitix.data.remote.rp.RpRemote
import com.zalvitix.zalvitix.model.AuthResponse
import com.zalvitix.zalvitix.model.Kid
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ZalvitixService {
    @POST("general/auth/login")
    @Headers("Accept:*/*", "Content-Type:application/json")
    suspend fun auth(@Header("Authorization") token: String): Response<AuthResponse>?

    @GET("verifier/signerCertificateStatus")
    fun getRpList(): Call<Kid>

    /**
     * The kid is sent in the X-KID header, not in the path.
     */
    @GET("verifier/signerCertificateUpdate")
    @Headers("Accept:application/json", "Content-Type:application/json")
    fun getRp(@Header("X-KID") kid: String): Call<RpRemote>

    @POST("issuance/qrci/wallet/claim")
    @Headers("Accept:application/json", "Content-Type:application/json")
    suspend fun claim(@Body claimRequest: ClaimRequest): Response<ClaimResponse>?
}
