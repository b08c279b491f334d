/*
 * Shows a PDF that is downloaded with a token passed in the launching Intent and lets the user
 * save it to the public Downloads folder. On an IO coroutine, the service's base64 content is
 * fetched and decoded into bytes. Any failure becomes null, which shows a toast and closes the
 * screen. On success, the progress layout is hidden and the bytes are rendered. The download
 * button is wired only after rendering finishes. If no token is given, nothing is fetched and the
 * progress layout stays visible.
 */
package com.zalvitix.zalvitix.activity

import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zalvitix.zalvitix.ActivityZalvitixPdfViewBinding
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.data.remote.getVerifierService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ZalvitixPdfViewActivity : BaseActivity() {
    private lateinit var binding: ActivityZalvitixPdfViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZalvitixPdfViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(this::onBackClick)
        // If there is no "fileName" extra, a default string resource is used, both for the title
        // and for the saved file's name.
        val fileName = intent.getStringExtra("fileName") ?: getString(R.string.zalvitix_default_file_name)
        binding.title.text = fileName
        // Selecting the TextView lets it marquee-scroll a title that is too long.
        binding.title.isSelected = true
        val token = intent.getStringExtra("token")
        if (token != null) {
            lifecycleScope.launch {
                val data = withContext(Dispatchers.IO) {
                    // runCatching turns network errors, a null response or content (through the !!
                    // assertions), and invalid base64 into a null result.
                    runCatching {
                        Base64.decode(
                            getVerifierService(applicationContext)
                                .downloadBase64(token)!!
                                .content!!,
                            Base64.NO_WRAP
                        )
                    }.getOrNull()
                }
                if (data == null) {
                    Toast.makeText(
                        applicationContext,
                        R.string.zalvitix_can_not_load_file,
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                } else {
                    binding.progressLayout.visibility = View.GONE
                    binding.pdfView.fromBytes(data).enableAnnotationRendering(true).onLoad {
                        // The download button does nothing until onLoad fires, so only a
                        // successfully rendered PDF can be saved.
                        bindDownloadButton(fileName, data)
                    }.load()
                }
            }
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun bindDownloadButton(fileName: String, data: ByteArray) {
        binding.download.setOnClickListener {
            saveFile(fileName, data)
        }
    }

    private fun saveFile(fileName: String, data: ByteArray) {
        // For example, a fileName of "report" is saved as Downloads/report.pdf.
        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "$fileName.pdf")
        // If a file with that name already exists, it is not overwritten, and the "saved" toast is
        // shown instead.
        if (directory.exists()){
            Toast.makeText(applicationContext, R.string.zalvitix_file_saved, Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val outputStream = FileOutputStream(directory)
            // use closes the stream even if write throws.
            outputStream.use {
                it.write(data)
            }
            Toast.makeText(applicationContext, R.string.zalvitix_file_saved_to_dowloads, Toast.LENGTH_SHORT).show()
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(applicationContext, R.string.zalvitix_can_not_save_file, Toast.LENGTH_SHORT).show()
        }
    }
}
