/*
 * Completes an account sign-up from a token passed in the launching intent, letting the user
 * choose a password. The activity closes at once if the token is absent. Both password fields
 * re-run the same check on every edit, so submit is enabled only for a password of at least six
 * characters that matches its confirmation. Submitting sends the token and password on an IO
 * thread while a waiting dialog shows. A 200 response then calls logout, and any other status
 * shows the API error text.
 */
package com.zalvitix.paperless.ui.sign_up

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.zalvitix.zalvitix.dialog.WaitingTaskDialog
import com.taldezo.icao.FinishEidSignUpBinding
import com.zalvitix.paperless.util.setFinishOnClick
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.CreateAccountRequest
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.util.getPaperlessApiError
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FinishEidSignUpActivity : DisableBackPressActivity<FinishEidSignUpBinding>() {

    companion object IntentFactory{
        /**
         * The extra key must match the one read by jwt below; a null token is stored as is and
         * makes the activity finish in onCreate.
         */
        fun newIntent(context: Context, jwt: String?): Intent{
            val intent = Intent(context, FinishEidSignUpActivity::class.java)
            intent.putExtra("JWT", jwt)
            return intent
        }
    }

    /**
     * Evaluated on first access, which is the null check in onCreate, so later reads reuse that
     * value.
     */
    private val jwt by lazy {
        intent.getStringExtra("JWT")
    }

    /**
     * Lazy, so the dialog is built on first use; onDestroy dismisses it, which constructs it even
     * if it was never shown.
     */
    private val customProgressView by lazy {
        WaitingTaskDialog(this)
    }

    override fun createBinding(): FinishEidSignUpBinding = FinishEidSignUpBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Returns before any listener is attached, so createAccount can only run with a non-null
        // token.
        if (jwt == null){
            showToast(this, "ERROR")
            finish()
            return
        }

        binding.back.setFinishOnClick()

        //validate password entries
        binding.password.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        binding.confirmPassword.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                updateSubmitEnabled()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //Create account on click
        binding.submit.setOnClickListener {
            createAccount()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        customProgressView.dismiss()
    }

    private fun updateSubmitEnabled(){
        val pass = binding.password.text.toString()
        val conf = binding.confirmPassword.text.toString()
        // For example "abc123" in both fields enables submit, while "abc12", or "abc123" against
        // "abc124", disables it.
        val valid = pass.length >= 6 && pass == conf

        binding.submit.isEnabled = valid
    }

    /**
     * Launched in lifecycleScope, so the request coroutine is cancelled when the activity is
     * destroyed.
     */
    private fun createAccount(): Job = lifecycleScope.launch {
        customProgressView.show()

        // Any error thrown by the call becomes null, so the coroutine closes the progress view and
        // ends here before the status check.
        val response = withContext(Dispatchers.IO){
            try{
                PaperlessApiClient.paperlessService.createAccount(
                    CreateAccountRequest(idCard = "EID", idPicture = jwt, password = binding.password.text.toString())
                )
            }catch (t: Throwable){
                // The toast switches to Main because this catch block runs on the IO dispatcher.
                withContext(Dispatchers.Main) { showToast(this@FinishEidSignUpActivity, "CONNECTION ERROR") }
                null
            }
        } ?: run { customProgressView.dismiss(); return@launch }

        // Only exactly 200 counts as success; any other status, including other 2xx codes, takes
        // the error branch.
        if (response.code() == 200){
            showToast(this@FinishEidSignUpActivity, "SUCCESS")
            logout()
        }else{
            val errorReason = response.getPaperlessApiError()
            showToast(this@FinishEidSignUpActivity, errorReason)
        }

        // Reached after either status branch, so the dialog closes after the success or error
        // toast.
        customProgressView.dismiss()
    }
}
