/*
 * Collects a security code and a new password, and enables the renew button only when all three
 * fields pass local checks. Every edit re-runs those checks. A click on the button starts
 * renewPassword on the activity's lifecycle scope, which shows a waiting dialog and makes the API
 * call off the main thread. On success, the new password is handed back through the activity
 * result. onDestroy dismisses the dialog so it does not stay open after the activity goes.
 */
package com.zalvitix.paperless.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.ActivityRenewPasswordBinding
import com.zalvitix.zalvitix.dialog.WaitingTaskDialog
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.data.remote.request.RenewPasswordRequest
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.util.getPaperlessApiError
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * RenewPasswordActivity is used for renew the password.
 * It also generates error toasts on error.
 */
class RenewPasswordActivity  : DisableBackPressActivity<ActivityRenewPasswordBinding>() {

  /**
   * Built on first access rather than when the activity is constructed.
   */
  private val customProgressView by lazy { WaitingTaskDialog(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding.cancelButton.setOnClickListener {
      onCancelClicked(it)
    }

    // The same watcher is attached to all three fields, so the button state follows the latest
    // edit in any of them.
    binding.securityCode.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?)  { updateSubmitState() }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    binding.newPassword.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?)  { updateSubmitState() }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    binding.confirmPassword.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?){ updateSubmitState() }
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    binding.renewButton.setOnClickListener {
      onRenewClicked(it)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    customProgressView.dismiss()
  }

  private fun onCancelClicked(view: View) {
    finish()
  }

  private fun onRenewClicked(view: View) {
    renewPassword()
  }

  /**
   * Runs only from the text watchers, so before the first edit the button keeps its state from the
   * layout. For example, code "1234" with new "abc123" and confirm "abc123 " trims to equal values
   * of length 6, so the button is enabled. A new password of "abc12" has length 5, so it is
   * disabled.
   */
  private fun updateSubmitState() {
    val securityCode = binding.securityCode.text.toString().trim()
    val newPassword = binding.newPassword.text.toString().trim()
    val confirmPassword = binding.confirmPassword.text.toString().trim()

    val hasCode = securityCode.isNotBlank()
    val validPassword = newPassword.length >= 6
    val validConfirm = newPassword == confirmPassword

    binding.renewButton.isEnabled = hasCode && validPassword && validConfirm
  }

  override fun createBinding() = ActivityRenewPasswordBinding.inflate(layoutInflater)

  /**
   * Calls the Paperless API to renew the password with the entered security code.
   * Shows a toast on connection errors and API errors; on success the new password
   * is returned to the caller and the activity finishes.
   */
  fun renewPassword() = lifecycleScope.launch {
    customProgressView.show()

    // Trimmed the same way as in updateSubmitState, so the password sent is the one that was
    // checked.
    val securityCode = binding.securityCode.text.toString().trim()
    val newPassword = binding.newPassword.text.toString().trim()

    val request = RenewPasswordRequest(newPassword)

    // If the call throws, a toast is shown and response becomes null, so all the result handling
    // below is skipped.
    val response = runCatching {
      withContext(Dispatchers.IO) { PaperlessApiClient.paperlessService.renewPassword(securityCode, request) }
    }.onFailure {
      showToast(this@RenewPasswordActivity, "CONNECTION ERROR")
    }.getOrNull()

    if (response != null) {
      // Only status 200 counts as success; any other code, even another 2xx, shows the API error
      // text.
      if (response.code() == 200) {
        showToast(this@RenewPasswordActivity, "YOUR PASSWORD HAS BEEN CHANGED")
        val intent = Intent().apply {
          // The caller reads the new password from the "password" extra.
          putExtra("password", newPassword)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
      } else {
        showToast(this@RenewPasswordActivity, getPaperlessApiError(response))
      }
    }
    // Reached on both the success and error paths; on success, finish has only been requested at
    // this point, so the dialog is still dismissed here.
    customProgressView.dismiss()
  }
}
