/*
 * Kotlin extension and top-level functions that each forward to one helper, plus a certificate
 * parse that turns any failure into null and a key-id encoder.
 */
package com.zalvitix.zalvitix

import android.graphics.Bitmap
import android.util.Base64
import java.security.cert.X509Certificate
import java.time.LocalDateTime
import java.util.Date

/**
 * The Kotlin forms of the helpers the library calls as extensions and top-level functions.
 */
fun Long.formatDate(): String = DateUtilsKt.formatDate(this)

fun Long.toLocalDateTime(): LocalDateTime = DateUtilsKt.toLocalDateTime(this)

fun LocalDateTime.formatWithPattern(pattern: String): String = DateUtilsKt.formatWithPattern(this, pattern)

fun classifyMimeType(type: String): FileType = MimeTypesKt.classifyMimeType(type)

fun String.base64(): Bitmap = Base64Decoder.decode(this)

/**
 * Null when the text is null or not a Base64 DER certificate.
 */
fun String?.toCertificate(): X509Certificate? = this?.let { runCatching { CertificateKeyConverter.convert(it) }.getOrNull() }

/**
 * NO_WRAP keeps the output on one line, so a 16-byte id becomes 24 characters, padding included.
 */
fun ByteArray.toKid(): String = Base64.encodeToString(this, Base64.NO_WRAP)
