/*
 * Subclasses supply submit, which starts an asynchronous detector Task on an InputImage, and
 * onResult. analyze lets one frame through at a time using the busy flag; on success it clears the
 * FrameProxy, lets onResult add layers and requests a redraw. Frames that are dropped, fail, or
 * finish after release are recycled here, while a frame handed to onResult is not.
 */
package com.taldezo.core;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one detector over camera frames. While a frame is being analysed later frames are dropped.
 * The frame given to onResult is the subclass's to keep or recycle.
 *
 * @param <T> what the detector returns for a frame
 */
public abstract class FrameAnalyzerBase<T> {
    private static final String TAG = "FrameAnalyzerBase";

    private final AtomicBoolean busy = new AtomicBoolean(false);
    private volatile boolean released = false;

    /** Starts the detector on the frame. */
    public abstract Task<T> submit(InputImage image);

    /** The detector's result for the frame; layers added to frameProxy are drawn over the preview. */
    public abstract void onResult(@NonNull T result, @NonNull FrameProxy frameProxy, @NonNull Bitmap frame);

    public void onError(@NonNull Exception e) {
        Log.w(TAG, "Frame analysis failed", e);
    }

    /** Stops analysing; frames that arrive later are dropped. */
    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }

    /**
     * Called by CameraAnalyzer with the frame as the preview shows it (view coordinates).
     */
    public void analyze(@NonNull Bitmap frame, @NonNull FrameProxy frameProxy) {
        // compareAndSet tests and claims busy in one step, so two frames arriving together cannot
        // both start; the loser is recycled.
        if (released || !busy.compareAndSet(false, true)) {
            frame.recycle();
            return;
        }
        Task<T> task;
        try {
            // Rotation 0 because CameraAnalyzer has already turned the frame upright.
            task = submit(InputImage.fromBitmap(frame, 0));
        } catch (RuntimeException e) {
            busy.set(false);
            frame.recycle();
            onError(e);
            return;
        }
        task.addOnSuccessListener(result -> {
            // busy is cleared before onResult, so the next frame may start while this result is
            // still being handled.
            busy.set(false);
            // release does not cancel a running task, so its result is discarded here.
            if (released) {
                frame.recycle();
                return;
            }
            frameProxy.clear();
            try {
                onResult(result, frameProxy, frame);
            } catch (RuntimeException e) {
                onError(e);
            }
            frameProxy.postInvalidate();
        }).addOnFailureListener(e -> {
            busy.set(false);
            frame.recycle();
            onError(e);
        });
    }
}
