/*
 * Attaches the stored access token to every request except those whose path isAuthRequest flags.
 * If such a request gets a 401, it fetches a new token through the auth service and retries once.
 * A 401 on an auth path instead clears the stored token. All steps share the accessToken
 * preference: requestWithBearerToken reads it, refreshAccessToken writes it and resetToken nulls
 * it.
 */
package com.zalvitix.zalvitix.data.remote.interceptor

import android.content.Context
import com.zalvitix.zalvitix.data.local.preference.PreferencesImpl
import com.zalvitix.zalvitix.data.remote.getZalvitixService
import com.zalvitix.zalvitix.data.remote.interceptor.AuthenticationInterceptorKt.isAuthRequest
import java.io.IOException
import java.net.HttpURLConnection
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthenticationInterceptor(
    private val context: Context
) : Interceptor {
    /**
     * Serializes token refreshes among concurrent requests through this instance; runBlocking
     * holds the OkHttp thread while it waits for the lock.
     */
    private val mutex = Mutex()
    private val preference = PreferencesImpl(context)

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Paths flagged by isAuthRequest are sent exactly as built, with no Authorization header
        // added.
        return if (isAuthRequest(original.url.encodedPath).not()) {
            val response = requestWithBearerToken(chain)
            if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // Refresh the token once under the lock, then retry; on failure keep the original response
                runBlocking {
                    mutex.withLock {
                        try {
                            refreshAccessToken()
                            // The first response is closed only once the refresh succeeded; if the
                            // refresh throws, it stays open and goes back to the caller.
                            response.close()
                            requestWithBearerToken(chain)
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                            response
                        }
                    }
                }
            } else {
                response
            }
        } else {
            val response = chain.proceed(original)
            if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // After this, requests go out without an Authorization header until a refresh
                // stores a new token.
                resetToken()
            }
            response
        }
    }

    private suspend fun refreshAccessToken() {
        val service = getZalvitixService(context)
        val response = service.auth("Basic <API_CREDENTIALS>") ?: throw Exception()
        val data = response.body()
        // Only a 200 with a non-null body stores a token, saved with its "Bearer " prefix so it
        // can be used as the header value unchanged; any other outcome throws and intercept falls
        // back to the 401 response.
        if (response.code() == HttpURLConnection.HTTP_OK && data != null) {
            preference.accessToken =
                "Bearer ${data.access_token}"
        } else {
            throw Exception()
        }
    }

    private fun requestWithBearerToken(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val authorizedRequest = request
            .newBuilder()
            .apply {
                // Read on every call, so the retry after a refresh picks up the new token.
                val token = preference.accessToken
                if (token != null) {
                    header("Authorization", token)
                }
            }
            .build()
        return chain.proceed(authorizedRequest)
    }

    private fun resetToken() {
        preference.accessToken = null
    }
}
