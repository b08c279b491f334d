/*
 * Runs a live camera MRZ scan and also reads an MRZ from a still bitmap. The constructor binds a
 * CameraAnalyzer to the preview and starts a thread that keeps copying the view finder's frame
 * rect into it. startPreview clears the flags, attaches a text-recognition processor and starts
 * the overlay with that session. The first parsed result then releases the camera and reaches the
 * listener once as an MrzObject, and the processing flag turns away later frames until
 * startPreview clears it again. A failed start stops and drops the session and is reported through
 * onFailure.
 */
package com.taldezo.icao.mrz;

import android.app.Activity;
import android.graphics.Bitmap;

import com.taldezo.core.AbstractTextRecProcessor;
import com.taldezo.core.CameraAnalyzer;
import com.taldezo.core.CameraPreviewController;
import com.taldezo.core.FrameProxy;
import com.taldezo.core.MrzParser;
import com.taldezo.core.ParsedResult;
import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.taldezo.icao.camera.MrzPreview;
import com.taldezo.icao.model.v2.request.DocumentType;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OCR Scanner session for document scanning.
 */
public class MrzScanner {
    public final Activity activity;
    public final CameraPreviewController overlayController;
    public final FrameProxy graphicOverlay;
    public final MrzListener listener;
    public final MrzPreview preview;
    /**
     * Shared by the camera callback, which sets it on the first result, and startPreview, which
     * clears it for a new scan.
     */
    public final AtomicBoolean processing = new AtomicBoolean(false);
    public CameraAnalyzer cameraSession;
    /** Set by release, so that the frame-rect thread ends; startPreview clears it. */
    private volatile boolean released;

    public MrzScanner(@NonNull Activity activity, @NonNull MrzPreview preview, MrzListener listener){
        this.activity = activity;
        this.preview = preview;
        this.listener = listener;
        overlayController = preview.getPreview();
        graphicOverlay = preview.getGraphicOverlay();
        cameraSession = new CameraAnalyzer(activity, preview);
        cameraSession.setCameraId(0);
        cameraSession.setFrameRect(preview.getViewFinderView().getFrameRect());

        // Runs alongside the caller, so the frame rect keeps being applied while the view finder
        // is still laid out.
        new Thread(this::updateFrameRect).start();
    }

    private void updateFrameRect(){
        int count = 0;
        // Keeps applying the frame rect for at least 30 tries and until the camera is ready, or
        // until a failed start drops the session or the scanner is released
        CameraAnalyzer session = cameraSession;
        // Example: if the camera opens on try 10, the loop still runs until count reaches 30,
        // about three seconds at 100 ms a try. If it has not opened by then, the loop keeps going
        // while a session exists. Once processFrame drops the session to null, the loop ends as
        // soon as count reaches 30. release ends it at once.
        while (!released && ((session != null && session.getCamera() == null) || count < 30)){
            try{
                // A null rect skips the update, so the last rect set stays in use.
                if (preview.getViewFinderView().getFrameRect() != null)
                    cameraSession.setFrameRect(preview.getViewFinderView().getFrameRect());
                Thread.sleep(100);
            }catch (Exception ignore){

            }
            count++;
            // Re-reads the field so that a session dropped to null by a failed start is seen on
            // the next check.
            session = cameraSession;
        }
    }

    public final void startScanning() {
        // A failed processFrame leaves the session null; it is rebuilt here with the same camera
        // id and frame rect as in the constructor.
        if (cameraSession == null) {
            cameraSession = new CameraAnalyzer(activity, preview);
            cameraSession.setCameraId(0);
            cameraSession.setFrameRect(preview.getViewFinderView().getFrameRect());
        }

        // A fresh processor is attached on every call, replacing any earlier one.
        cameraSession.setProcessor(new AbstractTextRecProcessor(TextRecognizerOptions.DEFAULT_OPTIONS) {

            @Override
            public void onProcessed(ParsedResult parsedResult, FrameProxy frameProxy, @NonNull Bitmap croppedImage) {
                // After the first result of a scan, later frames return here until startPreview
                // clears the flag.
                if(processing.get()) return;
                processing.set(true);
                // Stops the camera and ends the frame-rect loop before the listener runs, so no
                // further frames arrive during the callback.
                MrzScanner.this.release();

                if (listener != null) {
                    listener.onSuccess(toMrzObject(parsedResult));
                }
            }
        });
    }

    /**
     * Prefers the full document number when there is one, but a document code starting with "P"
     * switches to a passport and the short number. Example: code "P<" gives the short number and
     * PASSPORT; code "I" with a 12-character full number keeps it as CITIZEN_CARD, and getDocNo
     * later returns its last nine.
     */
    public static MrzObject toMrzObject(ParsedResult parsedResult) {
        String docNo = parsedResult.getDocumentNumber();
        if (parsedResult.getFullDocumentNumber() != null) {
            docNo = parsedResult.getFullDocumentNumber();
        }
        DocumentType documentType = DocumentType.CITIZEN_CARD;

        if (parsedResult.getDocumentCode().startsWith("P")){
            docNo = parsedResult.getDocumentNumber();
            documentType = DocumentType.PASSPORT;
        }
        return new MrzObject(docNo, parsedResult.getDateOfBirth(), parsedResult.getDateOfExpiry(), documentType);
    }

    /**
     * Reads the MRZ of a still image (CheckId.getMrzFromImageBase64), turning the image a quarter
     * turn further on each try, up to maxTrial tries; null when no try finds one.
     */
    public static MrzObject readFromImage(@NonNull Bitmap image, int maxTrial) {
        TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        try {
            // Rotations go 0, 90, 180, 270 and then repeat from 0 on trial 4 because of the
            // modulo. A maxTrial of zero or less makes no try and returns null.
            for (int trial = 0; trial < maxTrial; trial++) {
                try {
                    Task<Text> task = recognizer.process(InputImage.fromBitmap(image, (trial * 90) % 360));
                    // Tasks.await blocks, and Play services rejects it on the main thread, so this
                    // method is meant for a background thread.
                    if (!task.isComplete()) {
                        Tasks.await(task);
                    }
                    // Both a null parse and any exception count as no MRZ on this rotation, and
                    // the next one is tried.
                    ParsedResult parsed = MrzParser.parseMrz(task.getResult());
                    if (parsed != null) {
                        return toMrzObject(parsed);
                    }
                } catch (Exception ignored) {
                    // no MRZ on this try
                }
            }
            return null;
        } finally {
            // Runs on every exit, whether a result was found, none was, or an exception escaped.
            recognizer.close();
        }
    }

    public final void processFrame() {
        if (cameraSession != null) {
            try {
                // Starts the camera preview with this session and the overlay that draws on it.
                overlayController.start(cameraSession, graphicOverlay);
            } catch (Exception e) {
                cameraSession.stop();
                // Dropping the session lets startScanning build a new one on the next startPreview
                // and ends the frame-rect loop.
                cameraSession = null;
                if (listener != null) {
                    listener.onFailure(e);
                }
            }
        }
    }

    /**
     * Stops camera for processing
     */
    public void release() {
        // Set before stopping so the frame-rect loop ends even when no session exists.
        released = true;
        if (cameraSession != null) {
            cameraSession.stop();
        }
    }

    public void setFrameColor(int frameColor) {
        this.preview.setFrameColor(frameColor);
    }

    /**
     * Starts scan process
     */
    public void startPreview() {
        // Both flags must be cleared before the processor and camera start, or the first result
        // would be dropped and the frame-rect state would stay released.
        processing.set(false);
        released = false;
        startScanning();
        processFrame();
    }

    /**
     * Stops preview camera
     */
    public void stop() {
        // Only the overlay controller is stopped; the released flag and the camera session are
        // left as they are.
        overlayController.stop();
    }
}
