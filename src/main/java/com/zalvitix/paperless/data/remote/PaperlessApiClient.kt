/*
 * Defines the paperless server's REST calls as a Retrofit interface and builds one shared
 * implementation on first use. Every call passes through an OkHttp interceptor that reads the
 * access token from PaperlessDemoApp.prefs at send time. A token saved after login therefore
 * applies to the next request without rebuilding the client. Gson converts request bodies and
 * typed replies; calls returning Response<ResponseBody> leave parsing and status checks to the
 * caller.
 */
package com.zalvitix.paperless.data.remote

import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.R
import com.zalvitix.paperless.data.remote.request.AssignWorkflowRequest
import com.zalvitix.paperless.data.remote.request.AuthRequest
import com.zalvitix.paperless.data.remote.request.AuthSsoRequest
import com.zalvitix.paperless.data.remote.request.CreateAccountRequest
import com.zalvitix.paperless.data.remote.request.CreateWorkflowActivityRequest
import com.zalvitix.paperless.data.remote.request.CreateWorkflowRequest
import com.zalvitix.paperless.data.remote.request.ProcessWorkflowRequest
import com.zalvitix.paperless.data.remote.request.RenewPasswordRequest
import com.zalvitix.paperless.data.remote.request.VerifyEmailRequest
import com.zalvitix.paperless.data.remote.response.AuthResponse
import com.zalvitix.paperless.data.remote.response.CreateWorkflowActivityResponse
import com.zalvitix.paperless.data.remote.response.CreateWorkflowResponse
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The paperless server's calls. The base URL is the string resource paperless_base_url; every call
 * carries the stored "Bearer ..." access token when there is one.
 */
interface PaperlessService {
    @POST("auth/token")
    suspend fun auth(@Body request: AuthRequest): Response<AuthResponse>

    @POST("auth/sso")
    suspend fun authSSO(@Body request: AuthSsoRequest): Response<AuthResponse>

    @GET("accounts/me")
    suspend fun getInfo(): Response<ResponseBody>

    /** 200 when an account has this e-mail, 403 when none has. */
    @GET("accounts")
    suspend fun getAccounts(@Query("email") email: String): Response<ResponseBody>

    @POST("accounts")
    suspend fun createAccount(@Body request: CreateAccountRequest): Response<ResponseBody>

    @POST("accounts/email/resend")
    suspend fun resendEmail(@Body request: VerifyEmailRequest): Response<ResponseBody>

    @POST("accounts/email/verify")
    suspend fun verifyEmail(@Body request: VerifyEmailRequest): Response<ResponseBody>

    @POST("accounts/password/forgot")
    suspend fun forgotPassword(@Body request: VerifyEmailRequest): Response<ResponseBody>

    /**
     * The reset code goes in a query parameter, while the new password goes in the body.
     */
    @POST("accounts/password/renew")
    suspend fun renewPassword(@Query("code") code: String, @Body request: RenewPasswordRequest): Response<ResponseBody>

    /**
     * Returns the parsed body directly, so a non-2xx reply surfaces as a thrown HttpException
     * rather than as a Response to inspect.
     */
    @POST("workflows")
    suspend fun createWorkflow(@Body request: CreateWorkflowRequest): CreateWorkflowResponse

    @POST("workflow-activities")
    suspend fun createWorkflowActivity(@Body request: CreateWorkflowActivityRequest): CreateWorkflowActivityResponse

    @POST("workflow-activities/{id}/preview")
    suspend fun processPreview(@Path("id") workflowActivityId: Int, @Body request: AssignWorkflowRequest): Response<ResponseBody>

    @POST("workflow-activities/{id}/process")
    suspend fun processWorkflowActivity(
        @Path("id") workflowActivityId: Int,
        @Header("X-Jwt") jwt: String,
        @Query("email") email: String,
        @Body request: ProcessWorkflowRequest
    ): Response<ResponseBody>

    /** The activity's document as Base64 text. */
    @GET("workflow-activities/{id}/download/base64")
    suspend fun downloadBase64(@Path("id") workflowActivityId: Int): Response<ResponseBody>
}

object PaperlessApiClient {
    /**
     * by lazy builds the client once, on first access, with Kotlin's default synchronized
     * initialisation. PaperlessDemoApp.onCreate must have run first, since this code reads
     * instance and prefs.
     */
    val paperlessService: PaperlessService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = PaperlessDemoApp.prefs.accessToken
                // Reads prefs on every request, not once at build time. A null or blank token, as
                // before the first login, sends the request unchanged.
                val request = if (token.isNullOrBlank()) chain.request()
                else chain.request().newBuilder().header("Authorization", token).build()
                // Proceeds with the possibly rewritten request. header() above replaced any
                // earlier Authorization value instead of adding a second one.
                chain.proceed(request)
            }
            .build()
        // The base URL must end in a slash or Retrofit's builder throws; relative paths such as
        // auth/token resolve against it.
        Retrofit.Builder()
            .baseUrl(PaperlessDemoApp.instance.getString(R.string.paperless_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PaperlessService::class.java)
    }
}
