/*
 * Shows a dialog with a QR bitmap decoded from a base64 string and the TAN text. Its preview
 * button decodes the qr payload off the main thread and, on success, passes the result with the
 * TAN to Zalvitix.generateLayout. Any other result shows a toast. The view binding exists only
 * from onCreate until onDetachedFromWindow, which also cancels any decode still running.
 */
package com.zalvitix.zalvitix.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.RowBinding
import com.zalvitix.zalvitix.base64
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * qr is the payload handed to Zalvitix.decode; imageBase64 is only rendered and is never decoded
 * as a QR.
 */
internal class ZalvitixCodeDialog(
    context: Context,
    private val qr: String,
    private val imageBase64: String,
    val tan: String
) :
    AlertDialog(context, R.style.ZalvitixAppDialogTheme) {
    private var _binding: RowBinding? = null
    /**
     * The Main dispatcher brings the when block back to the UI thread after withContext. The
     * dialog's own Job lets detach cancel pending previews.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Throws if touched before onCreate or after onDetachedFromWindow.
     */
    private val binding get() = _binding!!

    init {
        // Window features must be requested before content is set; init runs before onCreate's
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_zalvitix_code, null, false)

        // Every child of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val backText = requireChild<TextView>(R.id.back)
        val previewButton = requireChild<AppCompatButton>(R.id.preview)
        val qrImageView = requireChild<ImageView>(R.id.qrImageView)
        val tanText = requireChild<TextView>(R.id.tan)
        // The title is only checked for presence and is not kept in the binding.
        requireChild<TextView>(R.id.title)
        // Arguments are positional: root, back text, preview button, QR image, then TAN text.
        _binding = RowBinding(
            rootView as LinearLayout,
            backText,
            previewButton,
            qrImageView,
            tanText
        )
        setContentView(binding.rootLayout)

        binding.backText.setOnClickListener {
            dismiss()
        }
        binding.tanText.text = "TAN: $tan"
        binding.qrImageView.setImageBitmap(imageBase64.base64())
        binding.previewButton.setOnClickListener {
            scope.launch {
                // Zalvitix.decode runs on the IO dispatcher; its result is matched on Main.
                when (val response = withContext(Dispatchers.IO) {
                    Zalvitix.decode(context, qr, false)
                }) {
                    is ZalvitixVerificationResult.Success -> {
                        Zalvitix.generateLayout(context, response.zalvitixInfo, tan)
                    }
                    else -> {
                        Toast.makeText(context, "UNKNOWN ERROR", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
        // Cancelling stops a decode still in flight, so its result never reaches generateLayout or
        // the toast after detach.
        scope.cancel()
    }
}
