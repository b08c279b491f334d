/*
 * Logs in with an email and password passed to the base class login as PaperlessCredentials.
 * Forgot password opens ForgotPasswordActivity through resultLauncher, and a returned "password"
 * extra is written into the password field, whose text listener then re-runs updateButtons.
 * Activation opens SendActivationEmailActivity without waiting for a result. The fingerprint
 * button follows the same rules as on the eID screen but requires a saved loginType of 1.
 */
package com.zalvitix.paperless.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.widget.addTextChangedListener
import androidx.activity.result.contract.ActivityResultContracts
import com.taldezo.icao.LoginBinding
import com.zalvitix.paperless.util.isValidEmail
import com.zalvitix.paperless.PaperlessDemoApp

class LoginPaperlessActivity : BaseLoginActivity<LoginBinding>() {
    override fun createBinding() = LoginBinding.inflate(layoutInflater)

    override fun onLoginFinished() {
        updateButtons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both listeners recompute button state on every edit, so login stays enabled only while
        // the inputs are valid.
        binding.email.addTextChangedListener(afterTextChanged = { updateButtons() })
        binding.password.addTextChangedListener(afterTextChanged = { updateButtons() })

        binding.login.setOnClickListener { login() }
        binding.forgotPassword.setOnClickListener { openForgotPassword() }
        binding.sendEmail.setOnClickListener { openActivation() }
        binding.fingerprint.setOnClickListener {
            val biometricManager = BiometricManager.from(applicationContext)
            // Capability is checked again at click time. Any status other than BIOMETRIC_SUCCESS
            // disables the button instead of prompting.
            when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {

                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Biometric login")
                        .setSubtitle("Login with your fingerprint")
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                        .setNegativeButtonText("Cancel")
                        .build()
                    biometricPrompt.authenticate(promptInfo)
                }

                else -> {
                    binding.fingerprint.isEnabled = false
                }
            }
        }
        // The listeners are already attached, so setting a saved username also runs updateButtons.
        // The explicit call below covers the case where no username is saved.
        PaperlessDemoApp.prefs.username?.let { binding.email.setText(it) }
        updateButtons()

    }

    private fun openActivation() {
        val intent = Intent(this, SendActivationEmailActivity::class.java)
        startActivity(intent)
    }

    private fun openForgotPassword() {
        val intent = Intent(this, ForgotPasswordActivity::class.java)
        // A result launcher is used here instead of startActivity so the password returned by the
        // forgot password flow can be filled in.
        resultLauncher.launch(intent)
    }

    // Fills in the password returned by the forgot password flow
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data ?: return@registerForActivityResult
        // A non-OK result or a missing "password" extra leaves the field unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            data.getStringExtra("password")?.let { password ->
                binding.password.setText(password)
            }
        }
    }

    private fun updateButtons() {
        // For example, a valid email with a password of only spaces keeps login disabled.
        binding.login.isEnabled = binding.email.text?.toString().isValidEmail() &&
                !binding.password.text.isNullOrBlank()
        val biometricManager = BiometricManager.from(applicationContext)
        val licenseStored = !PaperlessDemoApp.prefs.licenseData.isNullOrBlank()
        val canStoreCredentials =
            biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        // loginType 1 ties the fingerprint to email login, and the eID screen requires 2.
        binding.fingerprint.isEnabled = licenseStored && canStoreCredentials && PaperlessDemoApp.prefs.loginType == 1
    }

    private fun login() {
        // Both values are trimmed, so a password typed with leading or trailing spaces is sent
        // without them.
        val email = binding.email.text.toString().trim()
        val password = binding.password.text.toString().trim()

        login(LoginCredentials.PaperlessCredentials(email, password))
    }
}
