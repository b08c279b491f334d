package com.zalvitix.paperless.ui.login

import android.content.Intent
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.VerifyEmailRequest
import com.zalvitix.paperless.ui.base.BaseInputEmailActivity
import com.zalvitix.paperless.ui.sign_up.PaperlessVerifyEmailActivity
import com.zalvitix.paperless.util.getPaperlessApiError
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * SendActivationEmailActivity is used to send activates email to the user's email address.
 * It also generates error toasts on error.
 */
class SendActivationEmailActivity : BaseInputEmailActivity() {

  override suspend fun sendEmail(email: String) {
    val request = VerifyEmailRequest(email)

    // On failure this shows a toast and yields null, so sendEmail returns without checking a
    // response.
    val response = withContext(Dispatchers.IO) {
      try {
        PaperlessApiClient.paperlessService.resendEmail(request)
      } catch (e: Throwable) {
        withContext(Dispatchers.Main) { showToast(this@SendActivationEmailActivity, "CONNECTION ERROR") }
        null
      }
    } ?: return

    // Only a 200 response opens the verification screen and passes the email along.
    if (response.code() == 200) {
      openVerifyEmail(email)
    } else {
      showToast(this, getPaperlessApiError(response))
    }
  }

  fun openVerifyEmail(email: String) {
    val intent = Intent(this, PaperlessVerifyEmailActivity::class.java).apply {
      putExtra("email", email)
    }
    startActivity(intent)
    showToast(this, "AN EMAIL HAS BEEN SENT")
  }
}
