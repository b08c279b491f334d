/*
 * Keeps a list of BaseLayer objects and draws them over the preview, mapping frame pixels to view
 * pixels with one scale factor and one pair of offsets. setImageSourceInfo stores the frame size
 * and mirroring. updateTransformation derives the scale, offsets and matrix from those and the
 * view size, and runs again on each size change and draw because the view may have no size yet
 * when the info arrives. One lock guards the list and these values, so the list cannot change
 * while onDraw iterates it.
 */
package com.taldezo.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent view over the camera preview that draws layers in the analysed frame's coordinates.
 * The frame is scaled to fill the view (centre crop, as the preview shows it) and mirrored for the
 * front camera.
 */
public class FrameProxy extends View {
    private final Object lock = new Object();
    /**
     * Drawn in insertion order, so later layers cover earlier ones.
     */
    private final List<BaseLayer> layers = new ArrayList<>();
    private final Matrix transformationMatrix = new Matrix();
    private int imageWidth;
    private int imageHeight;
    private boolean flipped;
    /**
     * 1 with zero offsets until both sizes are known, which leaves coordinates unchanged.
     */
    private float scaleFactor = 1f;
    private float postScaleWidthOffset;
    private float postScaleHeightOffset;

    /**
     * One thing drawn over the frame. Coordinates given in frame pixels go through mapX/mapY.
     */
    public abstract static class BaseLayer {
        private final FrameProxy overlay;

        public BaseLayer(FrameProxy overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float scale(float imagePixel) {
            return imagePixel * overlay.scaleFactor;
        }

        /** A frame x coordinate in view coordinates. */
        public float mapX(float x) {
            // Mirrored x is reflected across the view's width; with width 1080, a point mapping to
            // 100 unflipped lands at 980.
            if (overlay.flipped) {
                return overlay.getWidth() - (scale(x) - overlay.postScaleWidthOffset);
            }
            return scale(x) - overlay.postScaleWidthOffset;
        }

        /** A frame y coordinate in view coordinates. */
        public float mapY(float y) {
            // The crop offset is subtracted because the centre crop hides that many scaled pixels
            // before the visible edge.
            return scale(y) - overlay.postScaleHeightOffset;
        }

        public Matrix getTransformationMatrix() {
            // The overlay's own matrix, recomputed on every draw, so changes a layer makes to it
            // do not last.
            return overlay.transformationMatrix;
        }

        public void postInvalidate() {
            overlay.postInvalidate();
        }
    }

    public FrameProxy(Context context) {
        super(context);
    }

    public FrameProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (lock) {
            layers.clear();
        }
        // postInvalidate may be called from any thread; the redraw happens later on the UI thread.
        postInvalidate();
    }

    public void add(BaseLayer layer) {
        synchronized (lock) {
            layers.add(layer);
        }
        postInvalidate();
    }

    public void remove(BaseLayer layer) {
        synchronized (lock) {
            // Removal uses equals and drops only the first match, so a layer added twice stays
            // once.
            layers.remove(layer);
        }
        postInvalidate();
    }

    /**
     * Size of the analysed frame (after rotation) and whether it is mirrored (front camera).
     */
    public void setImageSourceInfo(int imageWidth, int imageHeight, boolean isFlipped) {
        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.flipped = isFlipped;
            updateTransformation();
        }
        postInvalidate();
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    private void updateTransformation() {
        // Skipped until both the view and the frame have a size, avoiding division by zero; the
        // previous values stay meanwhile.
        if (getWidth() <= 0 || getHeight() <= 0 || imageWidth <= 0 || imageHeight <= 0) {
            return;
        }
        float viewAspectRatio = (float) getWidth() / getHeight();
        float imageAspectRatio = (float) imageWidth / imageHeight;
        postScaleWidthOffset = 0;
        postScaleHeightOffset = 0;
        // E.g. a 480x640 frame in a 1080x1920 view: the view ratio 0.5625 is not above 0.75, so
        // scaleFactor is 1920/640=3 and postScaleWidthOffset is (1920*0.75-1080)/2=180, which maps
        // frame x=60 to view x=0.
        if (viewAspectRatio > imageAspectRatio) {
            // The frame is narrower than the view: it is cropped top and bottom.
            scaleFactor = (float) getWidth() / imageWidth;
            postScaleHeightOffset = (getWidth() / imageAspectRatio - getHeight()) / 2;
        } else {
            // The frame is wider than the view: it is cropped left and right.
            scaleFactor = (float) getHeight() / imageHeight;
            postScaleWidthOffset = (getHeight() * imageAspectRatio - getWidth()) / 2;
        }
        // The matrix repeats mapX/mapY: scale, shift by the crop offsets, then for a flipped frame
        // mirror about the view's vertical centre line.
        transformationMatrix.reset();
        transformationMatrix.setScale(scaleFactor, scaleFactor);
        transformationMatrix.postTranslate(-postScaleWidthOffset, -postScaleHeightOffset);
        if (flipped) {
            transformationMatrix.postScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (lock) {
            updateTransformation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // Recomputed under the lock before drawing, so the layers always use the current view
            // size and frame info.
            updateTransformation();
            for (BaseLayer layer : layers) {
                layer.draw(canvas);
            }
        }
    }
}
