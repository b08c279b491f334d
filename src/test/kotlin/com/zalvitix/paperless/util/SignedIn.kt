/*
 * Signs a fresh user in against the local PaperlessServer before tests that call it. `start`
 * launches the server on its fixed port, creates an email account over raw HTTP, reads the
 * verification code from the server's `_mailbox` endpoint, verifies the account, then signs in
 * through the app's own retrofit `auth` call. The token is stored in the app's prefs as "<type>
 * <token>" with `loggedIn` set, which later API calls pick up.
 */
package com.zalvitix.paperless.util

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.AuthRequest
import kotlinx.coroutines.runBlocking
import stubs.paperless.PaperlessServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Starts the paperless stand-in, makes an activated account over HTTP (another test sandbox may
 * hold the server) and signs it in through the app's token call, as login does.
 */
object SignedIn {
    private const val PASSWORD = "secret1"

    /**
     * Sends JSON only when a body is given; replies with status 400 or above are read from the
     * error stream so they still parse, and any reply that is not a JSON object throws.
     */
    private fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL("http://127.0.0.1:${PaperlessServer.PORT}/$path").openConnection() as HttpURLConnection
        c.requestMethod = method
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val stream = if (c.responseCode < 400) c.inputStream else c.errorStream
        return JsonParser.parseString(stream.bufferedReader().readText()).asJsonObject
    }

    fun start() {
        PaperlessServer.start(PaperlessServer.PORT)
        // System.nanoTime makes each address unique, so repeated starts never hit an account that
        // already exists.
        val email = "signer${System.nanoTime()}@example.org"
        call("POST", "accounts", """{"idCard":"EMAIL","password":"$PASSWORD","email":"$email"}""")
        // The server's mailbox holds the code that the verify call needs; the account is activated
        // only after that call.
        val code = call("GET", "_mailbox?email=$email")["code"].asString
        call("POST", "accounts/email/verify", """{"email":"$email","code":"$code"}""")
        val response = runBlocking { PaperlessApiClient.paperlessService.auth(AuthRequest("password", PASSWORD, email)) }
        // A failed sign-in has no body; the exception message then carries the HTTP code and error
        // body.
        val token = checkNotNull(response.body()) { "sign-in: ${response.code()} ${response.errorBody()?.string()}" }
        PaperlessDemoApp.prefs.accessToken = "${token.token_type} ${token.access_token}"
        // Set last, so the app counts as logged in only once the token is stored.
        PaperlessDemoApp.prefs.loggedIn = true
    }
}
