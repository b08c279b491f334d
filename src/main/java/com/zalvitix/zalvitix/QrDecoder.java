/*
 * Reads a QR code's text with ML Kit, from either a Bitmap or an NV21 camera frame, and blocks the
 * caller until the scan ends. Each decode method starts an asynchronous scan whose success and
 * failure listeners complete a SettableFuture, then waits on that future with a limit of ten
 * seconds for bitmaps and one second for frames. A failed scan, or an image with no QR code,
 * yields null; running past the limit throws TimeoutException.
 */
package com.zalvitix.zalvitix;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.MultiFormatWriter;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.collections.CollectionsKt;

public final class QrDecoder {

    @NotNull
    public final static MultiFormatWriter writer = new MultiFormatWriter();

    @NotNull
    public final static BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

    @Nullable
    public final static String decodeBitmap(@NotNull Bitmap bitmap) throws InterruptedException, ExecutionException, TimeoutException {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        BarcodeScannerOptions option = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build();
        // A new scanner client is built on each call, while decodeFrame uses one supplied by the
        // caller.
        BarcodeScanner client = BarcodeScanning.getClient(option);
        Intrinsics.checkNotNullExpressionValue(client, "getClient(option)");
        SettableFuture future = SettableFuture.create();
        // Rotation 0 means the bitmap is scanned as it stands.
        InputImage inputImage = InputImage.fromBitmap(
                bitmap,
                0
        );

        client.process(inputImage)
                .addOnSuccessListener(barcodes -> onBitmapScanSucceeded(future, barcodes))
                .addOnFailureListener(e -> onBitmapScanFailed(future, e));
        return (String) future.get(10L, TimeUnit.SECONDS);
    }

    @Nullable
    public final static String decodeFrame(@NotNull BarcodeScanner barcodeScanner, @NotNull byte[] data, int width, int height, int rotationDegrees) throws InterruptedException, ExecutionException, TimeoutException {
        Intrinsics.checkNotNullParameter(barcodeScanner, "scanner");
        Intrinsics.checkNotNullParameter(data, "data");
        SettableFuture future = SettableFuture.create();
        // data must be an NV21 frame of width by height pixels; rotationDegrees tells ML Kit how
        // far to turn it before scanning.
        InputImage inputImage = InputImage.fromByteArray(
                data,
                width,
                height,
                rotationDegrees,
                InputImage.IMAGE_FORMAT_NV21
        );
        barcodeScanner.process(inputImage)
                .addOnSuccessListener(barcodes -> onFrameScanSucceeded(future, barcodes))
                .addOnFailureListener(e -> onFrameScanFailed(future, e));
        // Waiting more than one second throws TimeoutException instead of returning null.
        return (String) future.get(1L, TimeUnit.SECONDS);
    }

    public final static void onFrameScanFailed(SettableFuture future, Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // A failure completes the future with null instead of an exception, so the caller cannot
        // tell it from a frame with no code.
        future.set(null);
    }

    public final static void onFrameScanSucceeded(SettableFuture future, List barcodes) {
        Intrinsics.checkNotNullExpressionValue(barcodes, "it");
        // Only the first code found counts; an empty list gives null, the same as a failure.
        Barcode barcode = (Barcode) CollectionsKt.firstOrNull(barcodes);
        future.set(barcode != null ? barcode.getRawValue() : null);
    }

    public final static void onBitmapScanFailed(SettableFuture future, Exception it) {
        Intrinsics.checkNotNullParameter(it, "it");
        future.set(null);
    }

    public final static void onBitmapScanSucceeded(SettableFuture future, List barcodes) {
        Intrinsics.checkNotNullExpressionValue(barcodes, "it");
        Barcode barcode = (Barcode) CollectionsKt.firstOrNull(barcodes);
        future.set(barcode != null ? barcode.getRawValue() : null);
    }
}
