/*
 * Shared login flow for login screens: a biometric prompt whose success triggers a refresh-token
 * login, plus one coroutine that runs any of three credential kinds against the API. On a 200
 * response with a body, the tokens, the username or card number and the login type are written to
 * prefs, relying-party data is fetched, and the task is replaced with MainActivity. Failures show
 * a toast instead. Subclasses are told through onLoginFinished once a request has failed or been
 * handled, so they can reset their UI.
 */
package com.zalvitix.paperless.ui.login

import android.content.Intent
import android.os.Bundle
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.AuthRequest
import com.zalvitix.paperless.data.remote.request.AuthSsoRequest
import com.zalvitix.paperless.ui.base.BaseBindingActivity
import com.zalvitix.paperless.ui.main.MainActivity
import com.zalvitix.paperless.util.GrantType
import com.zalvitix.paperless.util.doWorkWithProgressView
import com.zalvitix.paperless.util.getPaperlessApiError
import com.zalvitix.paperless.util.showToast
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.remote.DataCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executor

abstract class BaseLoginActivity<T : ViewBinding> : BaseBindingActivity<T>() {

    private lateinit var executor: Executor
    lateinit var biometricPrompt: BiometricPrompt

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The prompt is built here so that biometricPrompt exists before any subclass tries to use
        // it.
        initBiometricPrompt()
    }

    abstract fun onLoginFinished()

    fun initBiometricPrompt() {
        executor = ContextCompat.getMainExecutor(applicationContext)
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // A biometric success logs in with the stored refresh token. EmptyCredentials
                // carry no username or card number, so neither is saved, and loginType keeps its
                // previous value.
                login(LoginCredentials.EmptyCredentials)
            }
        }
        biometricPrompt = BiometricPrompt(this, executor, callback)
    }

    /**
     * Returns the launched Job, which is tied to the activity's lifecycleScope.
     */
    fun login(loginMethod: LoginCredentials) = lifecycleScope.launch {
        doWorkWithProgressView {
            // Each of these is set only by its own credential kind. It stays null for the others,
            // so the matching pref is left untouched.
            var loginUsername: String? = null
            var loginCardNumber: String? = null
            val response = try {
                withContext(Dispatchers.IO) {
                    when (loginMethod) {
                        LoginCredentials.EmptyCredentials -> {
                            val refreshToken = PaperlessDemoApp.prefs.refreshToken
                            val authRequest = AuthRequest.fromRefreshToken(refreshToken ?: "")
                            PaperlessApiClient.paperlessService.auth(authRequest)
                        }
                        is LoginCredentials.SsoCredentials -> {
                            loginCardNumber = loginMethod.cardNumber
                            PaperlessApiClient.paperlessService.authSSO(AuthSsoRequest(loginMethod.jwt))
                        }
                        is LoginCredentials.PaperlessCredentials -> {
                            loginUsername = loginMethod.username
                            PaperlessApiClient.paperlessService.auth(
                                AuthRequest(
                                    grant_type = GrantType.PASSWORD.type,
                                    password = loginMethod.password,
                                    username = loginMethod.username
                                )
                            )
                        }
                    }
                }
            } catch (t: Throwable) {
                // Any throwable from the request ends up here. The response becomes null, and only
                // onLoginFinished follows.
                this@BaseLoginActivity.showToast("CONNECTION ERROR")
                null
            }
            if (response == null) {
                onLoginFinished()
                return@doWorkWithProgressView
            }
            val data = response.body()
            // Success needs exactly 200 and a non-null body. Any other code, or an empty body,
            // falls to the error toast.
            if (response.code() == 200 && data != null) {
                loginCardNumber?.let {
                    if (it.isNotBlank()) {
                        PaperlessDemoApp.prefs.cardNumber = it
                    }
                }
                loginUsername?.let { if (it.isNotBlank()) PaperlessDemoApp.prefs.username = it }
                with(PaperlessDemoApp.prefs) {
                    // Stored with its type prefix. For example, token_type "Bearer" and
                    // access_token "abc" give "Bearer abc".
                    accessToken = "${data.token_type} ${data.access_token}"
                    refreshToken = data.refresh_token
                    loggedIn = true
                }
                withContext(Dispatchers.IO) {
                    // The callback overrides nothing, so the result of this fetch is not acted on
                    // here.
                    Zalvitix.getRelyingPartyData(this@BaseLoginActivity, object : DataCallback {})
                }
                // 1 marks a password login and 2 an SSO login. A refresh-token login keeps the
                // stored type.
                PaperlessDemoApp.prefs.loginType = when (loginMethod) {
                    is LoginCredentials.PaperlessCredentials -> 1
                    is LoginCredentials.SsoCredentials -> 2
                    else -> PaperlessDemoApp.prefs.loginType
                }
                val intent = Intent(this@BaseLoginActivity, MainActivity::class.java).apply {
                    // Clearing the task means Back from MainActivity does not return to the login
                    // screen.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(intent)
                finish()
            } else {
                showToast(getPaperlessApiError(response))
            }
            // This also runs after a successful login, right after finish().
            onLoginFinished()
        }

    }

}
