package com.zalvitix.zalvitix

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Base64 image text to a Bitmap (as the app's base64ToBitmap).
 */
object Base64Decoder {
    @JvmStatic
    fun decode(value: String): Bitmap {
        val bytes = Base64.decode(value, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
