package com.zalvitix.zalvitix

import android.graphics.Bitmap
import com.zalvitix.paperless.util.base64ToBitmap

/**
 * Base64 image text to a Bitmap, through the app's base64ToBitmap.
 */
object Base64Decoder {
    @JvmStatic
    fun decode(value: String): Bitmap = value.base64ToBitmap()
}
