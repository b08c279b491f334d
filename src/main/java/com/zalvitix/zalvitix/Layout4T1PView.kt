/*
 * Shows one entry made of a key, up to four text lines and one picture. The texts are set
 * synchronously while the view is constructed, whereas the image loads in a coroutine of the
 * view's scope through a Picasso instance built for this view alone. Picasso downloads through an
 * OkHttp client that adds authentication and rewrites image responses so their pixels are already
 * turned by their EXIF orientation. The URL joins the stored license prefix, "verifier/", the
 * model's image token and "/download", and the Picasso instance is shut down once that one load
 * ends.
 */
package com.zalvitix.zalvitix

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.zalvitix.zalvitix.data.local.preference.PreferencesImpl
import com.zalvitix.zalvitix.data.remote.interceptor.AuthenticationInterceptor
import com.zalvitix.zalvitix.model.Model4T1P
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * Created only from code with a Model4T1P, so the annotation silences the lint warning about
 * lacking the constructors that XML inflation needs.
 */
@SuppressLint("ViewConstructor")
class Layout4T1PView(context: Context, data: Model4T1P, attrs: AttributeSet?) :
    ScopedLinearLayout(context, attrs) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_4t1p, this)
        // Failures inside runCatching are dropped silently, so a setup error leaves the image
        // empty while the texts below still show.
        scope.launch {
            kotlin.runCatching {

                Picasso.Builder(context)
                    .downloader(
                        OkHttp3Downloader(
                            OkHttpClient.Builder().addInterceptor(
                                AuthenticationInterceptor(context)
                            ).addNetworkInterceptor(object : Interceptor {
                                // Rotates downloaded images according to their EXIF orientation.
                                override fun intercept(chain: Interceptor.Chain): Response {
                                    // As a network interceptor this sees the actual server
                                    // response, after the authentication interceptor has added its
                                    // part to the request.
                                    var response = chain.proceed(chain.request())

                                    // Only responses whose media type is image are touched;
                                    // everything else is returned unchanged.
                                    response.body?.let { body ->
                                        if (body.contentType()?.type == "image") {
                                            // bytes() consumes the body, so each image path below
                                            // must hand back a response with a fresh body built
                                            // from these bytes.
                                            val bytes = body.bytes()
                                            val degrees = ByteArrayInputStream(bytes).use {
                                                val attribute = ExifInterface(it).getAttributeInt(
                                                    ExifInterface.TAG_ORIENTATION,
                                                    ExifInterface.ORIENTATION_NORMAL
                                                )
                                                // Only the three pure rotations are handled;
                                                // flipped, transposed or missing orientations map to
                                                // 0 and the image is left as sent.
                                                when (attribute) {
                                                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                                                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                                                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                                                    else -> 0
                                                }
                                            }

                                            Log.e("degrees", degrees.toString())


                                            // With no rotation the same bytes are wrapped back
                                            // unchanged, keeping their original encoding.
                                            if (degrees == 0) {
                                                val newBody = bytes.toResponseBody(body.contentType())
                                                return response.newBuilder().body(newBody).build()
                                            }

                                            val bitmap =
                                                BitmapFactory.decodeByteArray(
                                                    bytes,
                                                    0,
                                                    bytes.size
                                                )
                                            val byteArrayOutputStream = ByteArrayOutputStream()
                                            val matrix = Matrix()
                                            // For 90 degrees, a 400x300 bitmap comes out of
                                            // createBitmap as 300x400; the true flag filters the
                                            // resampled pixels.
                                            matrix.postRotate(degrees.toFloat())
                                            // The turned bitmap is re-encoded as PNG, where the
                                            // quality argument has no effect, while the new body
                                            // keeps the original content type.
                                            Bitmap.createBitmap(
                                                bitmap,
                                                0,
                                                0,
                                                bitmap.width,
                                                bitmap.height,
                                                matrix,
                                                true
                                            )
                                                .compress(
                                                    Bitmap.CompressFormat.PNG,
                                                    100,
                                                    byteArrayOutputStream
                                                )
                                            val newBody =
                                                byteArrayOutputStream.toByteArray()
                                                    .toResponseBody(body.contentType())
                                            response =
                                                response.newBuilder().body(newBody).build()
                                        }
                                    }
                                    return response
                                }
                            }).build()
                        )
                    )
                    .build().let { picasso ->
                        // The view's Picasso serves this one image: its threads end once it has
                        // loaded or failed.
                        picasso.load(PreferencesImpl(context).license + "verifier/" + data.imageToken + "/download")
                            .into(view.requireViewById<ImageView>(R.id.image), object : Callback {
                                // Both outcomes release the Picasso instance, since it exists only
                                // for this single request.
                                override fun onSuccess() = picasso.shutdown()
                                override fun onError(e: Exception?) = picasso.shutdown()
                            })
                    }
            }
        }
        view.requireViewById<TextView>(R.id.key).text = data.key
        val textView1 = view.requireViewById<TextView>(R.id.line1)
        val textView2 = view.requireViewById<TextView>(R.id.line2)
        val textView3 = view.requireViewById<TextView>(R.id.line3)
        val textView4 = view.requireViewById<TextView>(R.id.line4)

        // list4T must hold at least four entries or indexing throws; the first and last lines hide
        // when blank, while the middle two are always shown even if empty.
        if (data.list4T[0].isBlank()) {
            textView1.visibility = GONE
        } else {
            textView1.text = data.list4T[0]
        }
        textView2.text = data.list4T[1]
        textView3.text = data.list4T[2]
        if (data.list4T[3].isBlank()) {
            textView4.visibility = GONE
        } else {
            textView4.text = data.list4T[3]
        }
    }
}
