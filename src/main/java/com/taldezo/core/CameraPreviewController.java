/*
 * A SurfaceView that hosts one CameraAnalyzer at a time and starts its preview once both the
 * camera is open and the surface exists, whichever happens second. start, stop and the surface
 * callbacks are synchronized on this view, so surfaceReady and analyzer change together: start
 * shows the preview at once when the surface is ready, and otherwise surfaceCreated does it later.
 */
package com.taldezo.core;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * The surface the camera preview is shown on. start opens the session's camera at once; the
 * picture appears when the surface is ready.
 */
public class CameraPreviewController extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraPreview";

    private CameraAnalyzer analyzer;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; it tells start whether startPreview
     * can run now.
     */
    private boolean surfaceReady;

    public CameraPreviewController(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public CameraPreviewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Opens the session's camera (throws when it cannot) and shows its preview here. */
    public synchronized void start(@NonNull CameraAnalyzer analyzer, FrameProxy frameProxy) throws IOException {
        // A different session shown before is closed first; the same session passed again stays
        // open, and its open returns early.
        if (this.analyzer != null && this.analyzer != analyzer) {
            this.analyzer.stop();
        }
        this.analyzer = analyzer;
        analyzer.open(frameProxy);
        if (surfaceReady) {
            analyzer.startPreview(getHolder());
        }
    }

    /** The session shown here; null when stopped. */
    public synchronized CameraAnalyzer getCameraAnalyzer() {
        return analyzer;
    }

    /** Stops the preview and closes the camera. */
    public synchronized void stop() {
        if (analyzer != null) {
            analyzer.stop();
            analyzer = null;
        }
    }

    @Override
    public synchronized void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceReady = true;
        if (analyzer != null) {
            try {
                analyzer.startPreview(holder);
            } catch (IOException | RuntimeException e) {
                // A platform callback has no caller to report to, so the error is only logged and
                // the camera stays open without a picture.
                Log.e(TAG, "Cannot start the preview", e);
            }
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public synchronized void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceReady = false;
    }
}
