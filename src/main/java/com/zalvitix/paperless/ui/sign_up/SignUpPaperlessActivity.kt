package com.zalvitix.paperless.ui.sign_up

import android.content.Intent
import android.os.Bundle
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.CreateAccountRequest
import com.zalvitix.paperless.databinding.ActivitySignUpPaperlessBinding
import com.zalvitix.paperless.ui.base.BaseBindingActivity
import com.zalvitix.paperless.util.doWorkWithProgressView
import com.zalvitix.paperless.util.getPaperlessApiError
import com.zalvitix.paperless.util.isValidEmail
import com.zalvitix.paperless.util.setFinishOnClick
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sign-up with an e-mail and a password: the paperless server makes the account and mails a code,
 * which the verify screen takes.
 */
class SignUpPaperlessActivity : BaseBindingActivity<ActivitySignUpPaperlessBinding>() {

    override fun createBinding() = ActivitySignUpPaperlessBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setFinishOnClick()
        binding.email.addTextChangedListener(afterTextChanged = { updateSubmitEnabled() })
        binding.password.addTextChangedListener(afterTextChanged = { updateSubmitEnabled() })
        binding.confirmPassword.addTextChangedListener(afterTextChanged = { updateSubmitEnabled() })
        binding.submit.setOnClickListener { createAccount() }
    }

    /** The same rule as the eID sign-up: at least 6 characters, matching the confirmation. */
    private fun updateSubmitEnabled() {
        val pass = binding.password.text.toString()
        binding.submit.isEnabled = binding.email.text.toString().trim().isValidEmail() &&
                pass.length >= 6 && pass == binding.confirmPassword.text.toString()
    }

    private fun createAccount() = lifecycleScope.launch {
        val email = binding.email.text.toString().trim()
        val password = binding.password.text.toString()
        doWorkWithProgressView {
            val response = try {
                withContext(Dispatchers.IO) {
                    PaperlessApiClient.paperlessService.createAccount(
                        CreateAccountRequest(idCard = "EMAIL", idPicture = null, password = password, email = email)
                    )
                }
            } catch (t: Throwable) {
                showToast("CONNECTION ERROR")
                return@doWorkWithProgressView
            }
            if (response.code() == 200) {
                startActivity(Intent(this@SignUpPaperlessActivity, PaperlessVerifyEmailActivity::class.java).apply {
                    putExtra(PaperlessVerifyEmailActivity.EXTRA_EMAIL, email)
                })
                showToast("AN EMAIL HAS BEEN SENT")
                finish()
            } else {
                showToast(response.getPaperlessApiError())
            }
        }
    }
}
