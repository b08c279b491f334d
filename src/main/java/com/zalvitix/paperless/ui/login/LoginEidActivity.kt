/*
 * Logs in with an identity number confirmed by a face scan. The typed number goes to CheckId's
 * face scan in VERIFY mode, and when the scan reports FaceResult.OK, the number and the
 * transaction's jwt reach the base class login as SsoCredentials. updateButtons recomputes both
 * buttons on create, on every text change and whenever the base class reports that login finished.
 * The fingerprint button starts the base class biometricPrompt and is enabled only with stored
 * license data, strong biometrics and a saved loginType of 2.
 */
package com.zalvitix.paperless.ui.login

import android.graphics.Bitmap
import com.taldezo.icao.exception.LicenseStatus
import android.os.Bundle
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.face.FrameCount
import com.taldezo.icao.model.FaceResult
import com.taldezo.icao.utils.FaceMethod
import com.taldezo.icao.LoginEidBinding
import com.taldezo.icao.model.TransactionInfo
import com.taldezo.v2.CheckId
import com.taldezo.v2.face.FaceException
import com.taldezo.v2.face.FaceListener
import com.taldezo.v2.face.FaceScanOptions
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.launch
import java.io.File

class LoginEidActivity : BaseLoginActivity<LoginEidBinding>() {
    override fun createBinding() = LoginEidBinding.inflate(layoutInflater)

    override fun onLoginFinished() {
        updateButtons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setText below also fires the text listener, so updateButtons runs again with the
        // prefilled number.
        updateButtons()

        binding.identityNumber.addTextChangedListener(
            afterTextChanged = { updateButtons() }
        )
        binding.login.setOnClickListener { loginEid() }

        // A null saved card number becomes an empty field, which keeps login disabled until 12
        // characters are typed.
        binding.identityNumber.setText(PaperlessDemoApp.prefs.cardNumber ?: "")

        binding.fingerprint.setOnClickListener {
            val biometricManager = BiometricManager.from(applicationContext)
            // Capability is checked again at click time. Any status other than BIOMETRIC_SUCCESS
            // disables the button instead of showing a prompt.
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
    }

    /**
     * The number is read and trimmed at click time and captured by the listener, so later edits
     * don't change the credentials sent after the scan.
     */
    private fun loginEid() = lifecycleScope.launch {
        val idNumber = binding.identityNumber.text.toString().trim()

        // The scan verifies the face against this card number, uses the low frame count and draws
        // a corner radius of 20.
        val options = FaceScanOptions.Builder(FaceMethod.VERIFY)
            .setCardNumber(idNumber)
            .setFrameCount(FrameCount.LOW)
            .setCornerRadius(20)
            .build()
        CheckId.startFaceScan(this@LoginEidActivity, options, object : FaceListener {
            override fun onResult(
                transactionInfo: TransactionInfo,
                image: File?,
                thumbnail: Bitmap?
            ) {
                // Any other faceResult is dropped silently, with no toast and no login.
                if (transactionInfo.faceResult == FaceResult.OK) {
                    login(LoginCredentials.SsoCredentials(idNumber, transactionInfo.jwt))
                }
            }

            // The listener's default handling runs first. A null exception shows the text "null".
            override fun onFailure(e: FaceException?) {
                super.onFailure(e)
                showToast(e.toString())
            }

            override fun onLicenseFailure(status: LicenseStatus?) {
                showToast(status.toString())
            }
        })
    }

    private fun updateButtons() {
        // An identity number has exactly 12 characters
        binding.login.isEnabled = binding.identityNumber.text?.length == 12
        val biometricManager = BiometricManager.from(applicationContext)
        val licenseStored = !PaperlessDemoApp.prefs.licenseData.isNullOrBlank()
        val canStoreCredentials =
            biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        // All three conditions must hold. loginType 2 pairs the fingerprint with this eID screen,
        // while the email screen requires 1.
        binding.fingerprint.isEnabled = licenseStored && canStoreCredentials && PaperlessDemoApp.prefs.loginType == 2
    }
}
