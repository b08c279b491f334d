/*
 * Wires a QrPreview's camera preview and overlay to a CameraAnalyzer that decodes QR codes and
 * hands parsed ID data to an IdQrListener. The constructor builds the analyzer and starts a
 * background thread that keeps pushing the view finder's frame rect into it. startPreview clears
 * the scanning flag, installs a QR-only processor through startDecoding, then starts the camera
 * through startCapture. If starting the camera throws, the analyzer is released and nulled and the
 * listener gets onFailure; a later startDecoding then builds a fresh analyzer.
 */
package com.taldezo.icao.qr;

import android.app.Activity;
import android.graphics.Bitmap;

import com.taldezo.core.CameraAnalyzer;
import com.taldezo.core.CameraPreviewController;
import com.taldezo.core.FrameProxy;
import com.taldezo.core.IdQrProcessor;
import androidx.annotation.NonNull;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.taldezo.icao.camera.QrPreview;

import java.util.concurrent.atomic.AtomicBoolean;

public class IdQrScanner {
    public final Activity activity;

    public final CameraPreviewController cameraPreview;
    public final FrameProxy overlay;
    public final QrPreview qrPreview;
    public CameraAnalyzer capture;
    public final AtomicBoolean scanning = new AtomicBoolean();


    public final IdQrListener listener;

    /**
     * Creates the scanner.
     */
    public IdQrScanner(@NonNull Activity activity, @NonNull QrPreview qrPreview, IdQrListener idQrListener) {
        this.activity = activity;
        this.qrPreview = qrPreview;
        this.listener = idQrListener;
        this.cameraPreview = qrPreview.getPreview();
        this.overlay = qrPreview.getGraphicOverlay();

        capture = new CameraAnalyzer(activity, qrPreview);
        capture.setRotation(0);
        capture.setFrameRect(qrPreview.getViewFinderView().getFrameRect());

        // The poll sleeps 100 ms per round, so it runs on its own thread; the frame rect can be
        // null at this point, which the loop checks on every round.
        new Thread(this::pollFrameRect).start();
    }

    // Keeps passing the view finder's frame rect to the analyzer for at least 30 rounds and until a preview size is known, or a failed attach drops the analyzer
    private void pollFrameRect() {
        int count = 0;
        CameraAnalyzer analyzer = capture;
        // If a preview size is known at once, the loop still makes 30 rounds, about 3 seconds; it
        // continues beyond that only while the analyzer is non-null and still has no preview size.
        while ((analyzer != null && analyzer.getPreviewSize() == null) || count < 30) {
            try {
                if (qrPreview.getViewFinderView().getFrameRect() != null) {
                    capture.setFrameRect(qrPreview.getViewFinderView().getFrameRect());
                }
                Thread.sleep(100);
            } catch (Exception ignored) {
            }
            count++;
            // The field is re-read each round, so startCapture nulling it after a failure ends the
            // wait once 30 rounds have passed.
            analyzer = capture;
        }
    }

    public final void startCapture() {
        if (capture != null) {
            try {
                cameraPreview.start(capture, overlay);
            } catch (Exception e) {
                // Dropping the reference makes startDecoding build a new analyzer on the next
                // startPreview.
                capture.release();
                capture = null;
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        }
    }

    /**
     * Unlike the failure path in startCapture, the reference is kept, so a later startCapture
     * hands this same instance to the camera.
     */
    public void release() {
        if (capture != null) {
            capture.release();
        }
    }

    /** Sets the frame color */
    public void setFrameColor(int frameColor) {
        qrPreview.setFrameColor(frameColor);
    }

    public void startPreview() {
        // startDecoding runs first, so the analyzer, possibly newly built, has its processor
        // before the camera starts.
        scanning.set(false);
        startDecoding();
        startCapture();
    }

    public void stop() {
        // Only the camera preview stops; the analyzer and its processor stay in place.
        cameraPreview.stop();
    }

    public final void startDecoding() {
        if (capture==null) {
            capture = new CameraAnalyzer(activity, qrPreview);
        }
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build();
        // Each call creates a new processor whose callback passes only the parsed data to
        // onSuccess, dropping the frame and the bitmap.
        capture.setProcessor(new IdQrProcessor(options) {
            @Override
            public void onIdDataParsed(IdQrData idQrData, FrameProxy frameProxy, @NonNull Bitmap qrBitmap) {
                listener.onSuccess(idQrData);
            }
        });
    }
}
