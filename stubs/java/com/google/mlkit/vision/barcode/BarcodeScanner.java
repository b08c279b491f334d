// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner (not served by any
// registry): reads QR codes with zxing from a bitmap or an NV21 frame.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner {
    private static final Map<DecodeHintType, Object> PURE = Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
    private final MultiFormatReader reader = new MultiFormatReader();

    public BarcodeScanner(BarcodeScannerOptions options) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (options == null || options.getFormats() == Barcode.FORMAT_QR_CODE) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** Reads the codes in the image. */
    public Task<List<Barcode>> process(InputImage image) {
        // The work runs synchronously on the caller's thread and the Task is already complete,
        // whereas ML Kit detects asynchronously. At most one code is returned, where ML Kit can
        // return several from one image.
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Result result;
            synchronized (reader) {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(luminance(image))));
            }
            barcodes.add(new Barcode(result.getText()));
        } catch (NotFoundException notFound) {
            // zxing's finder misses some clean renderings (a code with white padding around it) that
            // ML Kit reads; such a picture is read whole. Otherwise there is no code in this image.
            try {
                barcodes.add(new Barcode(new QRCodeReader().decode(
                        new BinaryBitmap(new HybridBinarizer(luminance(image))), PURE).getText()));
            } catch (ReaderException none) {
                // no code in this image
            }
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        } finally {
            synchronized (reader) {
                reader.reset();
            }
        }
        return Tasks.forResult(barcodes);
    }

    private static LuminanceSource luminance(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            return new RGBLuminanceSource(w, h, pixels);
        }
        if (image.getFormat() != InputImage.IMAGE_FORMAT_NV21) {
            throw new IllegalArgumentException("Unsupported image format " + image.getFormat());
        }
        return new PlanarYUVLuminanceSource(image.getByteArray(), image.getWidth(), image.getHeight(),
                0, 0, image.getWidth(), image.getHeight(), false);
    }

    /**
     * Does nothing, while ML Kit's close releases the detector.
     */
    public void close() {
    }
}
