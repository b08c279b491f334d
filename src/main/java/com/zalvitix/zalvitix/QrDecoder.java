package com.zalvitix.zalvitix;

import android.graphics.Bitmap;

import com.taldezo.icao.Barcode;
import com.taldezo.icao.BarcodeScanner;
import com.taldezo.icao.BarcodeScannerClient;
import com.taldezo.icao.BarcodeScanning;
import com.taldezo.icao.InputImage;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import com.taldezo.icao.ScannerOptions;
import com.taldezo.icao.TaskExecutor;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import kotlin.collections.CollectionsKt___CollectionsKt;

public final class QrDecoder {

    @NotNull
    public final static BarcodeScannerClient scanner = new BarcodeScannerClient();

    @NotNull
    public final static TaskExecutor scanExecutor = new TaskExecutor();

    @Nullable
    public final static String decodeBitmap(@NotNull Bitmap bitmap) throws InterruptedException, ExecutionException, TimeoutException {
        Intrinsics.p(bitmap, "bitmap");
        // 256: QR code format
        ScannerOptions option = new ScannerOptions.Builder()
                .c(256)
                .a();
        // A new client is built on every call, unlike decodeFrame, which reuses the caller's
        // scanner.
        BarcodeScanner client = BarcodeScanning.b(option);
        Intrinsics.o(client, "getClient(option)");
        SettableFuture future = SettableFuture.create();
        InputImage inputImage = InputImage.a(
                bitmap,
                0
        );

        // Both callbacks complete the future, so get returns once either one runs.
        client.e(inputImage)
                .k(barcodes -> onBitmapScanSucceeded(future, barcodes))
                .h(e -> onBitmapScanFailed(future, e));
        return (String) future.get(10L, TimeUnit.SECONDS);
    }

    @Nullable
    public final static String decodeFrame(@NotNull BarcodeScanner barcodeScanner, @NotNull byte[] data, int width, int height, int rotationDegrees) throws InterruptedException, ExecutionException, TimeoutException {
        Intrinsics.p(barcodeScanner, "scanner");
        Intrinsics.p(data, "data");
        SettableFuture future = SettableFuture.create();
        // 17: NV21 image format
        InputImage inputImage = InputImage.b(
                data,
                width,
                height,
                rotationDegrees,
                17
        );
        barcodeScanner.e(inputImage)
                .k(barcodes -> onFrameScanSucceeded(future, barcodes))
                .h(e -> onFrameScanFailed(future, e));
        // Null means either a failed scan or no barcode picked; the two cases look the same here.
        return (String) future.get(1L, TimeUnit.SECONDS);
    }

    /**
     * A scan failure is turned into a null result, not an exception from get.
     */
    public final static void onFrameScanFailed(SettableFuture future, Exception it) {
        Intrinsics.p(it, "it");
        future.set(null);
    }

    public final static void onFrameScanSucceeded(SettableFuture future, List barcodes) {
        Intrinsics.o(barcodes, "it");
        Barcode barcode = (Barcode) CollectionsKt___CollectionsKt.B2(barcodes);
        future.set(barcode != null ? barcode.l() : null);
    }

    /**
     * Same as onFrameScanFailed: the error is dropped and the result is null.
     */
    public final static void onBitmapScanFailed(SettableFuture future, Exception it) {
        Intrinsics.p(it, "it");
        future.set(null);
    }

    public final static void onBitmapScanSucceeded(SettableFuture future, List barcodes) {
        Intrinsics.o(barcodes, "it");
        Barcode barcode = (Barcode) CollectionsKt___CollectionsKt.B2(barcodes);
        future.set(barcode != null ? barcode.l() : null);
    }
}
