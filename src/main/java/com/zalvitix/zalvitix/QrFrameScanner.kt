package com.zalvitix.zalvitix

import android.content.Context
import com.taldezo.icao.BarcodeScanner
import com.taldezo.icao.BarcodeScannerOptions
import com.taldezo.icao.BarcodeScanning
import com.taldezo.icao.CodeReader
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

    val client: BarcodeScanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            // 256 is the QR code barcode format
            .setBarcodeFormats(256)
            .build()
    )

    fun decode(reader: CodeReader): ZalvitixVerificationResult? {
        // Any Throwable from decoding, errors included, is treated as "no code in this frame".
        val result = try {
            QrDecoder.decodeFrame(
                client = client,
                image = mImage,
                imageWidth = mImageSize.x,
                imageHeight = mImageSize.y,
                rotation = rotation,
            )
        } catch (_: Throwable) {
            null
        }

        val rawResult = result ?: return null
        // Only a frame that produced a barcode result reaches the decoder. Its outcome, possibly
        // null, is returned as is.
        return ZalvitixDecoder(context).getZalvitixResult(rawResult)
    }
}
