/*
 * Sends a forgot-password request for the email that the base email-input screen collects, and
 * opens RenewPasswordActivity through resultLauncher when the server answers 200. When that screen
 * returns RESULT_OK with data, its "password" extra is copied into a fresh result intent and this
 * activity finishes, which hands the new password back to whoever launched it.
 */
package com.zalvitix.paperless.ui.login

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.Dispatchers
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.VerifyEmailRequest
import com.zalvitix.paperless.ui.base.BaseInputEmailActivity
import com.zalvitix.paperless.util.getPaperlessApiError
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.withContext

class ForgotPasswordActivity : BaseInputEmailActivity() {

    // Passes the new password from the renew screen back to the caller
    val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result.data ?: return@registerForActivityResult
        // A result with no data intent has already returned above, and a non-OK code skips this
        // block, so in both cases this screen stays open.
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            intent.putExtra("password", data.getStringExtra("password"))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override suspend fun sendEmail(email: String) {
        // The request runs on the IO dispatcher. Any Throwable it raises shows a connection toast
        // and returns without navigating.
        val response = try {
            withContext(Dispatchers.IO) {
                PaperlessApiClient.paperlessService
                    .forgotPassword(VerifyEmailRequest(email))
            }
        } catch (e: Throwable) {
            showToast("CONNECTION ERROR")
            return
        }

        // Only exactly 200 counts as success. Any other code, such as 201 or 404, shows the
        // message taken from getPaperlessApiError.
        if (response.code() == 200) {
            showToast("AN EMAIL HAS BEEN SENT TO $email")
            val intent = Intent(this, RenewPasswordActivity::class.java)
            resultLauncher.launch(intent)
        } else {
            val message = response.getPaperlessApiError()
            showToast(message)
        }
    }
}
