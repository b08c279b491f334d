/*
 * Collects a one-time code, checks it with CheckIdVerifier and returns the JWT it gets to the
 * caller. createIntent packs the extras, which the lazy properties read back, and resultType both
 * selects the resend channel and becomes the result code. Each edit to the code field restarts a
 * 0.5-second wait; after it, the text is given a dash after three characters and Verify is enabled
 * only at seven characters. Network calls run on Dispatchers.IO inside lifecycleScope and show
 * their failures as toasts.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.ActivityVerifyOtpBinding
import com.taldezo.icao.model.v2.request.ProcessType
import com.zalvitix.paperless.util.setFinishOnClick
import com.taldezo.v2.verifier.CheckIdVerifier
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.util.doWorkWithProgressView
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyOtpActivity : DisableBackPressActivity<ActivityVerifyOtpBinding>() {
    companion object {
        const val DEFAULT_RESULT_TYPE = 1000
        const val RESULT_CODE = 1001

        /**
         * resultType is stored under the "mrzObject" key, and the lazy properties below read each
         * extra back under the same key it was written with.
         */
        fun createIntent(context: Context, subjectId: String?, processId: String, jwt: String? = null, scanType: Int, resultType: Int, contact: String? = null): Intent {
            return Intent(context, VerifyOtpActivity::class.java).apply {
                putExtra("subjectId", subjectId)
                putExtra("processId", processId)
                putExtra("mrzObject", resultType)
                putExtra("JWT", jwt)
                putExtra("scan_type", scanType)
                // The phone number or e-mail the OTP went to, for resend.
                putExtra("contact", contact)
            }
        }
    }

    /**
     * Holds the pending formatting pass, so each keystroke can cancel the previous one and only
     * the last edit is formatted.
     */
    private var otpJob: Job? = null
    /**
     * Falls back to DEFAULT_RESULT_TYPE when the extra is absent, and that value is then passed to
     * setResult.
     */
    private val resultType by lazy { intent.getIntExtra("mrzObject", DEFAULT_RESULT_TYPE) }
    /**
     * When the extra is absent this is 2002; only 2001 hides the logout button.
     */
    private val scanType by lazy { intent.getIntExtra("scan_type", 2002) }
    private val subjectId: String? by lazy { intent.getStringExtra("subjectId") }
    private val processId: String? by lazy { intent.getStringExtra("processId") }
    private val jwt: String? by lazy { intent.getStringExtra("JWT") }
    private val contact: String? by lazy { intent.getStringExtra("contact") }

    override fun createBinding(): ActivityVerifyOtpBinding {
        return ActivityVerifyOtpBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setFinishOnClick()
        if(scanType == 2001) {
            binding.logout.visibility = View.GONE
        }
        binding.logout.setOnClickListener { logout() }
        // The watcher passes itself in, so processOtpInput can detach it while rewriting the text.
        binding.otp.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                this@VerifyOtpActivity.processOtpInput(this,s)
            }
        })
        binding.verify.setOnClickListener {
            verifyOTP()
        }
        binding.resend.setOnClickListener {
            resendOtp()
        }
    }

    private fun processOtpInput(watcher: TextWatcher, editable: Editable?) {
        // Cancelling the earlier job while it waits in delay stops it, which gives the debounce
        // effect.
        otpJob?.cancel()
        otpJob = lifecycleScope.launch {
            delay(500) // Wait for 0.5 second of inactivity
            editable?.let{ s ->
                binding.otp.removeTextChangedListener(watcher)
                val text = s.toString()
                val dashIndex = text.indexOf("-")
                // "123456" becomes "123-456" and "123" becomes "123-", while "12" is left alone;
                // text that already has a dash is never reformatted, even when the dash is
                // misplaced.
                if(text.length >=3 && dashIndex == -1){
                    val firstThree = text.substring(0,3)
                    val remainingText = text.substring(3)
                    val newFormattedText = if (text.length == 3) "$text-" else "$firstThree-$remainingText"
                    binding.otp.setText(newFormattedText)
                    binding.otp.setSelection(binding.otp.text.toString().length)
                }

                // Seven characters means three digits, a dash and three digits, so "123-45" keeps
                // Verify disabled.
                val enable = binding.otp.text.toString().length == 7
                binding.verify.isEnabled = enable

                binding.otp.addTextChangedListener(watcher)
            }
        }
    }

    private fun resendOtp() = lifecycleScope.launch{
        this@VerifyOtpActivity.doWorkWithProgressView {
            // runCatching turns any failure from the verifier, including one on the IO thread,
            // into a toast instead of a crash.
            runCatching {
                val identificationVerifier= CheckIdVerifier.getInstance(applicationContext)
                withContext(Dispatchers.IO) {
                    // Sent again to the same contact, by SMS for the mobile step (1001), else by e-mail.
                    identificationVerifier.resendOtp(
                        subjectId,
                        contact,
                        (if (resultType == VerifyOtpActivity.RESULT_CODE) ProcessType.MOBILE_AUTHENTICATION else ProcessType.EMAIL_AUTHENTICATION).name,
                    )
                }
                showToast("SUCCESSFUL")
            }.onFailure {
                showToast(it.message)
            }
        }
    }

    /**
     * Runs on the main thread, so reading binding and showing toasts are allowed, while the
     * network call is moved to IO.
     */
    private fun verifyOTP() = lifecycleScope.launch {
        this@VerifyOtpActivity.doWorkWithProgressView {
            // The code is shown as "123-456"; it is sent without the dash.
            val otp = binding.otp.text.toString().replace("-", "")
            runCatching {
                val identificationVerifier= CheckIdVerifier.getInstance(applicationContext)
                val result = withContext(Dispatchers.IO) {
                    identificationVerifier.verifyOtp(
                        subjectId,
                        processId,
                        otp
                    )
                }
                if (!result.isValid) {
                    // Retries are counted only when the server sends a positive number; otherwise
                    // its own message is shown.
                    if (result.retries_left != null && result.retries_left > 0) {
                        showToast("INVALID OTP. YOU HAVE ${result.retries_left} TIMES TO RETRY!")
                    } else {
                        showToast(result.message)
                    }
                    // Leaves the activity open, so the user can edit the code and try again.
                    return@doWorkWithProgressView
                }
                val newReturnedIntent = Intent().apply {
                    putExtra("JWT", result.jwt)
                    putExtra("subjectId", subjectId)
                }
                // The result code is resultType rather than RESULT_OK, so the caller tells the
                // mobile and e-mail steps apart by this code.
                setResult(resultType, newReturnedIntent)
                finish()
            }.onFailure {
                // The stack trace goes to the log, while the user sees only the message, which may
                // be null.
                it.printStackTrace()
                showToast(it.message)
            }
        }
    }

    /**
     * lifecycleScope already cancels a pending otpJob here, so no cleanup is needed.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
