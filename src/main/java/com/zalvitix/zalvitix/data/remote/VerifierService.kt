/*
 * Retrofit endpoints keyed by a file token in the path. One fetches attributes and one a base64
 * payload. The third returns the raw body inside Response, so the status and headers stay
 * readable.
 */
package com.zalvitix.zalvitix.data.remote

import com.zalvitix.zalvitix.data.remote.file.DownloadBase64
import com.zalvitix.zalvitix.data.remote.file.FileAttr
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface VerifierService {
    @GET("verifier/{file_token}/fileAttributeGet")
    suspend fun getAttr(@Path("file_token") fileToken: String): FileAttr?

    @GET("verifier/{file_token}/download/base64")
    suspend fun downloadBase64(@Path("file_token") fileToken: String): DownloadBase64?

    @GET("verifier/{file_token}/download")
    suspend fun download(@Path("file_token") fileToken: String): Response<ResponseBody>?

}
