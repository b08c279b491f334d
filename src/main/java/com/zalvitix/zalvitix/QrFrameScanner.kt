/*
 * Decodes a QR code from one camera frame. The raw bytes, frame size and rotation go to QrDecoder
 * together with an ML Kit scanner limited to QR codes, and any raw result is turned into a
 * verification result by ZalvitixDecoder.
 */
package com.zalvitix.zalvitix

import android.content.Context
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.zxing.MultiFormatReader
import com.zalvitix.zalvitix.decoder.ZalvitixDecoder
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult

class QrFrameScanner(
    val context: Context,
    val mImage:ByteArray,
    val mImageSize: Point,
    mPreviewSize: Point,
    mViewSize: Point,
    mViewFrameRect: RectBounds,
    val rotation: Int
) {

    /**
     * Each instance builds its own QR-only scanner client.
     */
    val client: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .build()
    )

    fun decode(reader: MultiFormatReader): ZalvitixVerificationResult? {
        // Any Throwable from frame decoding becomes null, as does a frame with no code, and both
        // make decode return null.
        val result = try {
            QrDecoder.decodeFrame(
                client,
                mImage,
                mImageSize.x,
                mImageSize.y,
                rotation,
            )
        } catch (_: Throwable) {
            null
        }

        val rawResult = result ?: return null
        return ZalvitixDecoder(context).getZalvitixResult(rawResult)
    }
}
