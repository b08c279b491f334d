/*
 * Base for screens that take an email address and pass it to the subclass's suspending sendEmail.
 * The submit button is enabled only while the trimmed text passes isValidEmail. Tapping it shows a
 * waiting dialog for as long as sendEmail runs, then dismisses it.
 */
package com.zalvitix.paperless.ui.base

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zalvitix.zalvitix.dialog.WaitingTaskDialog
import com.taldezo.icao.InputEmailBinding
import com.zalvitix.paperless.util.isValidEmail
import com.zalvitix.paperless.util.setFinishOnClick
import kotlinx.coroutines.launch

abstract class BaseInputEmailActivity: DisableBackPressActivity<InputEmailBinding>() {

    private val customProgressView: WaitingTaskDialog by lazy {
        WaitingTaskDialog(this)
    }

    override fun createBinding(): InputEmailBinding {
        return InputEmailBinding.inflate(layoutInflater)
    }

    abstract suspend fun sendEmail(email: String)

    private fun onSubmitClicked(view: View) {
        val email = binding.email.text.toString().trim()
        lifecycleScope.launch {
            customProgressView.show()
            // finally dismisses the dialog even when sendEmail throws or the coroutine is
            // cancelled, and the exception still propagates.
            try {
                sendEmail(email)
            } finally {
                customProgressView.dismiss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.back.setFinishOnClick()
        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Trims the same way onSubmitClicked does, so the address that enabled the button
                // is the one sent.
                binding.submit.isEnabled = s.toString().trim().isValidEmail()
            }

        })
        binding.submit.setOnClickListener { onSubmitClicked(it) }
    }

    /**
     * Closes the dialog when the activity is destroyed, even if it is still open.
     */
    override fun onDestroy() {
        super.onDestroy()
        customProgressView.dismiss()
    }
}
