/*
 * Collects a one-time code for the ZalvitixInfo passed in the "result" extra and submits a claim
 * with it. onCreate wires the views, and ClaimButtonWatcher gates the claim button on the code's
 * length. A click launches submitClaim on the activity's own main-thread scope. submitClaim runs
 * ClaimQrCoroutine on the IO dispatcher, then either finishes with RESULT_OK or shows the error.
 * onDestroy cancels that scope, so a submission still running when the screen closes is abandoned.
 */
package com.zalvitix.zalvitix.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.ClaimQrCoroutine
import com.zalvitix.zalvitix.model.ZalvitixInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ClaimActivity : BaseActivity() {
    /**
     * The Main dispatcher lets the toast, setResult and finish run on the UI thread after the IO
     * step. The separate Job is what onDestroy cancels.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    private suspend fun submitClaim(
        zalvitixInfo: ZalvitixInfo,
        otp: String,
    ) {

        try {
            withContext(Dispatchers.IO) {
                // The object is invoked as a function on an IO thread. Any exception it throws
                // propagates out of withContext to the catch blocks below.
                ClaimQrCoroutine(this@ClaimActivity, zalvitixInfo, otp)()
            }
            Toast.makeText(
                applicationContext,
                getString(R.string.zalvitix_claim_successful),
                Toast.LENGTH_SHORT
            ).show()
            // This is reached only when the call above returned without throwing.
            setResult(RESULT_OK)
            finish()

        } catch (e: CancellationException) {
            // The screen is gone (onDestroy cancelled the scope): nothing to tell the user.
            throw e
        } catch (e: Exception) {
            // Exceptions with a null message fall back to the generic unknown-error string.
            Toast.makeText(
                applicationContext,
                e.message ?: getString(R.string.zalvitix_unknown_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onSubmitClicked(
        editText: EditText,
        zalvitixInfo: ZalvitixInfo,
        view: View,
    ) {
        scope.launch {
            // The code is read from the field when the coroutine starts, so edits made after the
            // click are not sent.
            submitClaim(zalvitixInfo, editText.text.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim)

        // A missing or wrong extra closes the screen before any listener is attached.
        val zalvitixInfo = intent.getSerializableExtra("result") as ZalvitixInfo?
        if (zalvitixInfo == null) {
            finish()
            return
        }
        val button = requireViewById<Button>(R.id.claim)
        requireViewById<TextView>(R.id.back).setOnClickListener(this::onBackClicked)
        val editText = requireViewById<EditText>(R.id.edit_text).apply {
            // The watcher only reacts to edits. Until the first edit, the button keeps whatever
            // enabled state the layout gives it.
            addTextChangedListener(ClaimButtonWatcher(button))
        }
        button.setOnClickListener {
            onSubmitClicked(editText, zalvitixInfo, it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
