/*
 * Frame analyzer that runs ML Kit barcode scanning on each image and takes the raw text of the
 * first barcode found. It splits that text into seven '|'-separated fields to build an IdQrData. A
 * successful parse is handed to the subclass through onIdDataParsed, after which the analyzer is
 * released and the scanner closed. Text that does not match recycles the frame bitmap, and scan
 * errors are ignored.
 */
package com.taldezo.core;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.taldezo.icao.qr.IdQrData;

import java.util.List;

public abstract class IdQrProcessor extends FrameAnalyzerBase<List<Barcode>> {
    public static final String TEXT_PROCESSOR_TAG = "TextRecProcessor";

    public final BarcodeScanner scanner;

    public IdQrProcessor(BarcodeScannerOptions options) {
        this.scanner = BarcodeScanning.getClient(options);
    }

    @Override
    public void release() {
        super.release();
        this.scanner.close();
    }

    @Override
    public Task<List<Barcode>> submit(InputImage image) {
        return this.scanner.process(image);
    }

    @Override
    public void onResult(@NonNull List<Barcode> barcodes, @NonNull FrameProxy frameProxy, @NonNull Bitmap frame) {
        if (barcodes.isEmpty()) {
            return;
        }

        String text = barcodes.get(0).getRawValue();

        if (text == null)
            return;

        // Only the first barcode in the list is read; any others in the same frame are ignored.
        IdQrData idData = parseQrText(text);

        if (idData != null) {
            onIdDataParsed(idData, frameProxy, frame);
            // On success the frame is not recycled here; it is passed to onIdDataParsed instead.
            release();
        } else {
            frame.recycle();
        }
    }

    // Expects seven fields separated by '|'
    public final IdQrData parseQrText(final String qrText) {
        // The pipe is escaped because split takes a regex, where a bare pipe means alternation.
        // String.split also drops trailing empty strings, so "a|b|c|d|e|f|" yields six parts and
        // is rejected.
        String[] parts = qrText.split("\\|");

        if (parts.length != 7)
            return null;

        IdQrData idData = new IdQrData();
        idData.setPersonal_number(parts[0]);
        idData.setEx_personal_number(parts[1]);
        idData.setFull_name(parts[2]);
        idData.setDate_of_birth(parts[3]);
        idData.setGender(parts[4]);
        idData.setPermanent_address(parts[5]);
        idData.setDate_of_issue(parts[6]);

        return idData;
    }

    @Override
    public void onError(@NonNull Exception exception) {
    }

    public abstract void onIdDataParsed(IdQrData idData, FrameProxy frameProxy, @NonNull Bitmap frame);
}
