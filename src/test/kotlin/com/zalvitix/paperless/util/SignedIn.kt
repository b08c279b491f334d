package com.zalvitix.paperless.util

import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.AuthRequest
import kotlinx.coroutines.runBlocking
import stubs.paperless.PaperlessServer

/** Starts the paperless stand-in and signs a user in through the app's token call, as login does. */
object SignedIn {
    const val EMAIL = "signer@example.com"
    private const val PASSWORD = "secret1"

    fun start() {
        PaperlessServer.start(PaperlessServer.PORT)?.newAccount(EMAIL, PASSWORD, null, null, true)
        val response = runBlocking { PaperlessApiClient.paperlessService.auth(AuthRequest("password", PASSWORD, EMAIL)) }
        val token = checkNotNull(response.body()) { "sign-in: ${response.code()} ${response.errorBody()?.string()}" }
        PaperlessDemoApp.prefs.accessToken = "${token.token_type} ${token.access_token}"
        PaperlessDemoApp.prefs.loggedIn = true
    }
}
