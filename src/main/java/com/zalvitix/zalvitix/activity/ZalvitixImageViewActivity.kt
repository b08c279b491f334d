/*
 * Shows an image fetched with the "token" extra and lets the user save it as a JPEG in the public
 * Downloads directory. onCreate sets the title from "fileName", defaulting to "ZALVITIX". It then
 * downloads the base64 content on the IO dispatcher inside lifecycleScope and decodes it into a
 * bitmap. On success, it hides the progress layout, shows the bitmap and wires the download button
 * to saveImage. saveImage writes "<fileName>.jpg" unless that file already exists.
 */
package com.zalvitix.zalvitix.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.github.chrisbanes.photoview.PhotoView
import com.zalvitix.zalvitix.R
import com.zalvitix.zalvitix.Base64Decoder
import com.zalvitix.zalvitix.ImageViewBinding
import com.zalvitix.zalvitix.data.remote.getVerifierService
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ZalvitixImageViewActivity : BaseActivity() {

    private lateinit var binding: ImageViewBinding

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun saveImage(fileName: String, bitmap: Bitmap, view: View) {
        val path =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(path, "${fileName}.jpg")
        // An existing file with the same name is never overwritten, and the user still sees the
        // "saved" message.
        if (file.exists()) {
            Toast.makeText(
                applicationContext,
                R.string.zalvitix_image_saved,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // If the file cannot be opened for writing, the user sees the can-not-load message and
        // nothing is written.
        val stream: FileOutputStream = try {
            FileOutputStream(file)
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                R.string.zalvitix_can_not_load_image,
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        try {
            // use closes the stream even if compress throws. Quality 100 is the highest JPEG
            // setting.
            stream.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            Toast.makeText(
                applicationContext,
                R.string.zalvitix_image_saved_to_download,
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                R.string.zalvitix_can_not_load_image,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.back.setOnClickListener(this::onBackClicked)
        val fileName = intent.getStringExtra("fileName") ?: "ZALVITIX"
        binding.title.text = fileName
        binding.title.isSelected = true
        // Without a token, no download starts and the screen keeps its progress layout.
        val token = intent.getStringExtra("token") ?: return
        lifecycleScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // A null response, null content, a network failure or a decoding error all become
                // a null bitmap here, because runCatching turns them into null.
                runCatching {
                    Base64Decoder.decode(getVerifierService(applicationContext).downloadBase64(token)!!.content!!)
                }.getOrNull()
            }
            if (bitmap == null) {
                Toast.makeText(
                    applicationContext,
                    R.string.zalvitix_can_not_load_image,
                    Toast.LENGTH_SHORT
                ).show()
                // A failed load closes the screen instead of leaving the progress layout visible.
                finish()
                return@launch
            }
            // The progress layout is hidden only after a bitmap has been decoded.
            binding.progressLayout.visibility = View.GONE
            requireViewById<PhotoView>(R.id.image).setImageBitmap(bitmap)
            requireViewById<TextView>(R.id.download).setOnClickListener {
                saveImage(fileName, bitmap, it)
            }
        }
    }
}
