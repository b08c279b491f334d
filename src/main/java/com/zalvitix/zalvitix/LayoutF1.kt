/*
 * Builds one row for a keyed file entry: it inflates layout_f1, sets the key label, and picks a
 * look and a click action from the entry's MIME type. PDFs get a fixed icon. Images get a
 * thumbnail, fetched as Base64 from the verifier service and decoded into a bitmap. Unknown types
 * hide the row. A click first loads file attributes through setMetadata, which fills the name and
 * size fields; only when that succeeds is the PDF or image viewer activity started, with the token
 * and key as extras. All async work is launched in the scope inherited from ScopedLinearLayout.
 */
package com.zalvitix.zalvitix

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zalvitix.zalvitix.activity.ZalvitixImageViewActivity
import com.zalvitix.zalvitix.activity.ZalvitixPdfViewActivity
import com.zalvitix.zalvitix.data.remote.getVerifierService
import com.zalvitix.zalvitix.model.F1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("ViewConstructor")
class LayoutF1(context: Context, key: String, value: F1):ScopedLinearLayout(context, null) {

    init {
        // Passing this as the root attaches the layout to this row, so view is this layout and the
        // lookups below search its inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_f1, this)

        view.requireViewById<TextView>(R.id.key).text = key
        scope.launch {
            LayoutF1Coroutine(this@LayoutF1, view, value)()
        }

        when (classifyMimeType(value.file_type)) {
            is FileType.Pdf -> {
                val imageView = view.requireViewById<ImageView>(R.id.image)
                imageView.setImageResource(R.drawable.zalvitix_ic_pdf)

                view.setOnClickListener {
                    onPdfClicked(view, value, context, key, it)
                }
            }
            is FileType.Image -> {
                view.setOnClickListener {
                    onImageClicked(view, value, context, key, it)
                }

                // A blank token skips the download, leaving the image view with whatever the
                // layout sets.
                if (value.file_token.isNotBlank()) {
                    scope.launch {
                        val imageView = view.requireViewById<ImageView>(R.id.image)
                        val file = withContext(Dispatchers.IO) {
                            // runCatching covers the !! checks and any thrown error, so a failed
                            // call, a null response or null content all give null and the
                            // thumbnail is left unchanged.
                            runCatching { getVerifierService(context).downloadBase64(value.file_token)!!.content!! }
                                .getOrNull()
                        }
                        if (file != null) {
                            // A Base64 or bitmap decode failure is swallowed the same way.
                            runCatching {
                                val bitmap = Base64Decoder.decode(file)
                                imageView.setImageBitmap(bitmap)
                            }
                        }
                    }
                }
            }
            FileType.Unknown -> {
                // Unrecognised types hide the whole row and get no click handler.
                view.visibility = View.GONE
            }
        }
    }

    private fun onPdfClicked(
        fileItemView: View,
        value: F1,
        context: Context,
        key: String,
        it: View
    ) {
        scope.launch {
            // If the attribute lookup returns null, the click does nothing.
            if (setMetadata(fileItemView, value)) {
                Intent(context, ZalvitixPdfViewActivity::class.java).apply {
                    putExtra("token", value.file_token)
                    putExtra("fileName", key)
                }.also { intent -> context.startActivity(intent) }
            }
        }
    }

    private fun onImageClicked(
        fileItemView: View,
        value: F1,
        context: Context,
        key: String,
        it: View
    ) {
        scope.launch {
            if (setMetadata(fileItemView, value)) {
                Intent(context, ZalvitixImageViewActivity::class.java).apply {
                    putExtra("token", value.file_token)
                    putExtra("fileName", key)
                }.also { intent -> context.startActivity(intent) }
            }
        }
    }

    /**
     * Loads file attributes on the IO dispatcher and returns false when none come back. Otherwise
     * it shows the name and the formatted size, each only when non-blank, and returns true even if
     * both are missing.
     */
    internal suspend fun setMetadata(view: View, value: F1): Boolean {
        val metadata = withContext(Dispatchers.IO) {
            LoadFileUtil.getFileAttr(context.applicationContext, value.file_token)
        } ?: return false

        metadata.file_name
            ?.takeIf { it.isNotBlank() }
            ?.let { fileName ->
                view.requireViewById<TextView>(R.id.fileName).apply {
                    text = fileName
                    visibility = View.VISIBLE
                }
            }

        metadata.file_size?.let(FileSizeFormatter::format)?.takeIf { it.isNotBlank() }?.let { fileSize ->
            view.requireViewById<TextView>(R.id.size).apply {
                text = fileSize
                visibility = View.VISIBLE
            }
        }

        return true
    }

}
