/*
 * Each gray byte is masked to 0..255 and copied into red, green and blue under alpha 0xFF; gray
 * must hold at least width times height bytes.
 */
package com.taldezo.icao;

import android.graphics.Bitmap;

/** Turns an 8-bit gray frame (row-major, width x height bytes) into an opaque ARGB bitmap. */
public class ImageConverter {
    public static Bitmap toBitmap(byte[] gray, int width, int height) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = gray[i] & 0xFF;
            // Byte 0x80 gives p 128 and the pixel 0xFF808080.
            pixels[i] = 0xFF000000 | (p << 16) | (p << 8) | p;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
