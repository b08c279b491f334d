/*
 * Lets a user confirm an email address with a six-character code from the server, or ask for the
 * code to be sent again. The address comes from the launching intent. Each button starts a
 * coroutine in the activity's lifecycle scope that calls the remote service on the IO dispatcher
 * and reports the outcome in a toast.
 */
package com.zalvitix.paperless.ui.sign_up

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.ActivityPaperlessVerifyEmailBinding
import com.zalvitix.paperless.util.setFinishOnClick
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.VerifyEmailRequest
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.util.getPaperlessApiError
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaperlessVerifyEmailActivity : DisableBackPressActivity<ActivityPaperlessVerifyEmailBinding>() {

    /**
     * A missing extra becomes an empty string, which is then sent as-is in both requests.
     */
    private val email by lazy { intent.getStringExtra("email") ?: "" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setFinishOnClick()
        binding.otp.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only the length is checked: "12345" disables the button, "123456" enables it,
                // and a seventh character disables it again.
                binding.verify.isEnabled = s != null && s.length == 6
            }
        })
        binding.resend.setOnClickListener { resendOtp() }
        binding.verify.setOnClickListener { verifyOtp() }
    }

    override fun createBinding(): ActivityPaperlessVerifyEmailBinding {
        return ActivityPaperlessVerifyEmailBinding.inflate(layoutInflater)
    }

    fun resendOtp() = lifecycleScope.launch {
        val verifyEmailRequest = VerifyEmailRequest(
            email = email
        )
        // Any thrown error becomes null here, so the elvis below ends the coroutine right after
        // the connection toast. The toast switches to Main because it touches the UI.
        val response = withContext(Dispatchers.IO) {
            try {
                PaperlessApiClient.paperlessService.resendEmail(verifyEmailRequest)
            } catch (ex: Throwable) {
                withContext(Dispatchers.Main) { showToast("CONNECTION ERROR") }
                return@withContext null
            }
        } ?: return@launch
        // Only exactly 200 counts as success; every other code shows the message pulled from the
        // response by getPaperlessApiError.
        if (response.code() == 200) {
            showToast("EMAIL HAS BEEN RESENT")
        } else {
            showToast(response.getPaperlessApiError())
        }
    }

    fun verifyOtp() = lifecycleScope.launch {
        val verifyEmailRequest = VerifyEmailRequest(
            email = email,
            code = binding.otp.text.toString()
        )
        val response = withContext(Dispatchers.IO) {
            try {
                PaperlessApiClient.paperlessService.verifyEmail(verifyEmailRequest)
            } catch (ex: Throwable) {
                withContext(Dispatchers.Main) { showToast("CONNECTION ERROR") }
                return@withContext null
            }
        } ?: return@launch
        if (response.code() == 200) {
            showToast("SUCCESS")
            // Runs only after a 200 reply to the verification request.
            logout()
        } else {
            showToast(response.getPaperlessApiError())
        }
    }

    companion object {
        /**
         * Same key that the email field reads at launch.
         */
        const val EXTRA_EMAIL = "email"
    }
}
