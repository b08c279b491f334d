/*
 * Kotlin extension helpers used across screens: Base64 to and from Bitmap and X.509 certificates,
 * Gson parsing and serialising, and reading error_description from a failed Retrofit response.
 * They also validate and mask emails and secrets, and show one toast at a time through a shared
 * lastToast. Plain-function forms at the end forward to the extensions under separate JVM names.
 */
package com.zalvitix.paperless.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64
import android.view.View
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import com.google.gson.Gson
import okhttp3.ResponseBody
import kotlinx.coroutines.withContext
import com.zalvitix.paperless.data.remote.request.ErrorResponse
import retrofit2.Response
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

fun String.base64ToBitmap(): Bitmap {
    val bytes = android.util.Base64.decode(this, android.util.Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}

fun String.base64ToX509Certificate(): X509Certificate? {
    // Bad Base64, an unparsable certificate and a certificate of another type all give null.
    return try {
        val decodedCert = Base64.decode(this, Base64.NO_WRAP)
        val inputStream = ByteArrayInputStream(decodedCert)
        val certificateFactory = CertificateFactory.getInstance("X.509")
        val cert = certificateFactory.generateCertificate(inputStream)
        cert as? X509Certificate
    } catch (e: Exception) {
        null
    }
}

inline fun <reified T> String.parseJson(): T? {
    return try {
        // Only the raw class of T reaches Gson, so type arguments of a generic T play no part in
        // parsing; any parse exception gives null.
        Gson().newBuilder().setPrettyPrinting().disableHtmlEscaping().create().fromJson(this, T::class.java)
    } catch (e: Exception) {
        null
    }
}

suspend fun <T> Response<T>?.getPaperlessApiError(defaultError: String = "CONNECTION ERROR"): String {
    // A null response or one without an error body yields defaultError without leaving the
    // caller's dispatcher.
    return (if (this == null || errorBody() == null) defaultError
    else
        withContext(Dispatchers.IO) {
            // A read failure, a parse failure, a null parse result or a null error_description all
            // fall back to defaultError.
            runCatching {
                errorBody()!!.readBodyString()
                    .parseJson<ErrorResponse>()!!.error_description
            }.getOrNull()
                ?: defaultError
        })
}

fun String.isEmail(): Boolean = android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * Unlike isEmail, this accepts null and returns false for it.
 */
fun String?.isValidEmail(): Boolean = this != null && isEmail()

fun String.maskEmail(): String {
    if (!isEmail())
        return this

    val localPart = this.substring(0, indexOf("@"))
    // The domain keeps the '@', so it can be appended straight after the masked local part.
    val domain = this.substring(indexOf("@"))
    if (localPart.length <= 1) {
        return this
    }
    // Worked cases: "ab" gives "a*", "abc" gives "a*c", "abcd" gives "a**d", and "abcdef" keeps
    // two characters at each end to give "ab**ef".
    val maskedLocalPart = when (localPart.length) {
        2 -> localPart.substring(0, 1) + "*"
        3 -> localPart.substring(0, 1) + "*" + localPart.substring(2)
        4 -> localPart.substring(0, 1) + "**" + localPart.substring(3)
        else -> localPart.substring(0, 2) +
                java.lang.String.join("", java.util.Collections.nCopies(localPart.length - 4, "*")) +
                localPart.substring(localPart.length - 2)
    }
    return maskedLocalPart + domain
}

fun String.maskSecret(): String {
    // Non-blank input must have at least two characters for substring(0, 2); the star count does
    // not depend on length, so "abcdefgh" gives "ab******gh".
    if (isBlank())
        return this
    val firstChars = this.substring(0, 2)
    val lastChars = this.substring(this.length - 2)
    return firstChars + "******" + lastChars
}

inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(key: String): T? {
    return when {
        // API 33 and later use the typed overload; older levels cast, and a value of another type
        // gives null.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializableExtra(key, T::class.java)
        else -> @Suppress("DEPRECATION") getSerializableExtra(key) as? T
    }
}

fun View.setFinishOnClick() {
    // The view's context must itself be an Activity, or the cast throws ClassCastException on
    // click.
    setOnClickListener {
        ((context) as Activity).finish()
    }
}

/**
 * string() reads the whole body into memory, and a body can be read this way only once.
 */
suspend fun ResponseBody.readBodyString(): String {
    return withContext(Dispatchers.IO) {
        string()
    }
}

fun Bitmap.bitmapToBase64(): String {
    val outputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality value of 100 does not change the output.
    compress(Bitmap.CompressFormat.PNG, 100, outputStream)
    val byteArray = outputStream.toByteArray()
    return android.util.Base64.encodeToString(byteArray, Base64.NO_WRAP)
}

/**
 * The JSON is pretty-printed across several lines, and characters such as < and > are not escaped.
 */
val Any.toJson: String get() = Gson().newBuilder().setPrettyPrinting().disableHtmlEscaping().create().toJson(this)

@JvmField
var lastToast: Toast? = null

fun Context.showToast(s: String?, flag: Int = Toast.LENGTH_SHORT) {
    if (s == null)
        return
    // Cancelling the previous toast makes rapid calls replace each other instead of queueing.
    lastToast?.cancel()

    // Using the application context keeps the toast from holding a reference to the calling
    // activity.
    Toast.makeText(applicationContext, s, flag)
        .apply { lastToast = this }
        .run { show() }
}

// The same helpers in the plain-function form that many screens call them in.
@JvmName("showToastOf")
fun showToast(context: Context, s: String?, flag: Int = Toast.LENGTH_SHORT) = context.showToast(s, flag)

@JvmName("getPaperlessApiErrorOf")
suspend fun getPaperlessApiError(response: Response<*>?) = response.getPaperlessApiError()

/**
 * Without its own JVM name this would compile to the same signature as the readBodyString
 * extension.
 */
@JvmName("readBodyStringOf")
suspend fun readBodyString(body: ResponseBody) = body.readBodyString()

@JvmName("base64ToBitmapOf")
fun base64ToBitmap(base64: String) = base64.base64ToBitmap()

@JvmName("base64ToX509CertificateOf")
fun base64ToX509Certificate(base64: String) = base64.base64ToX509Certificate()
