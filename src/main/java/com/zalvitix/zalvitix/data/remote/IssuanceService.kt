/*
 * Retrofit endpoint that posts a prebuilt request body and returns the full Response wrapper.
 */
package com.zalvitix.zalvitix.data.remote

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface IssuanceService {
    @POST("issuance/qrci/issueZalvitixWithFileAttach")
    suspend fun issue(@Body body: RequestBody): Response<ZalvitixResponse>?

}
