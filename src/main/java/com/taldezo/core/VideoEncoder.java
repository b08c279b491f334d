/*
 * Turns a list of bitmaps into a video file at a fixed frame rate. A shared stop flag is checked
 * between frames, so another thread can abandon the work.
 */
package com.taldezo.core;

import android.graphics.Bitmap;

import org.jcodec.api.android.AndroidSequenceEncoder;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Writes the captured face frames to an H.264 mp4 (jcodec).
 */
public class VideoEncoder {
    /**
     * At 8 frames per second, 40 frames give a 5 second clip.
     */
    public static final int FRAMES_PER_SECOND = 8;

    /**
     * Volatile, so a release() from another thread is seen by the loop. The flag is never reset,
     * so later encodes also stop at their first frame.
     */
    private volatile boolean released;

    /**
     * Encodes the frames in order into output and returns it; null when released meanwhile.
     */
    public File encode(List<Bitmap> frames, File output) throws IOException {
        AndroidSequenceEncoder encoder = AndroidSequenceEncoder.createSequenceEncoder(output, FRAMES_PER_SECOND);
        for (Bitmap frame : frames) {
            if (released) {
                // Returns before finish(), so output keeps only what was written so far. An empty
                // list never reaches this check and returns output even after release.
                return null;
            }
            // H.264 needs even dimensions.
            Bitmap even = Bitmap.createScaledBitmap(frame, (frame.getWidth() / 2) * 2, (frame.getHeight() / 2) * 2, false);
            encoder.encodeImage(even);
            // createScaledBitmap hands back frame itself when the size is already even, so only a
            // scaled copy is recycled. For example, 641x480 becomes a new 640x480 bitmap.
            if (even != frame) {
                even.recycle();
            }
        }
        encoder.finish();
        return output;
    }

    /** Stops an encode in progress. */
    public void release() {
        released = true;
    }
}
