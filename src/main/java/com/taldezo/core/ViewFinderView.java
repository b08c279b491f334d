/*
 * Computes one centred frame rectangle whenever the size, frame share or aspect ratio changes,
 * stores it and requests a redraw. onDraw paints four dimming bands around that rectangle and then
 * its outline. Setters called before layout only store their values; onSizeChanged computes the
 * frame later.
 */
package com.taldezo.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the preview outside a centred frame and outlines the frame. The frame takes frameSize of
 * the view's width (or height, whichever limits it) at the set aspect ratio; by default an ID-1
 * card (85.6 x 54 mm).
 */
public class ViewFinderView extends View {
    private static final float DEFAULT_FRAME_SIZE = 0.9f;
    private static final float STROKE_WIDTH_DP = 3f;

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float frameSize = DEFAULT_FRAME_SIZE;
    private float frameRatioWidth = 85.6f;
    private float frameRatioHeight = 54f;
    /**
     * Volatile and replaced with a new box on every update, so getFrameRect callers on other
     * threads read either the old or the new frame.
     */
    private volatile BoundingBox frameRect;

    public ViewFinderView(Context context) {
        this(context, null);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.argb(0x77, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        // Converts dp to pixels; for example, 3 dp at density 2.0 gives a 6 px stroke.
        framePaint.setStrokeWidth(STROKE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.parseColor("#229bd6"));
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
        invalidate();
    }

    /** Share of the view the frame takes, 0 to 1. */
    public void setFrameSize(float frameSize) {
        this.frameSize = frameSize;
        updateFrameRect(getWidth(), getHeight());
    }

    public void setFrameAspectRatio(float ratioWidth, float ratioHeight) {
        this.frameRatioWidth = ratioWidth;
        this.frameRatioHeight = ratioHeight;
        updateFrameRect(getWidth(), getHeight());
    }

    /** The frame in view coordinates; null until the view has a size. */
    public BoundingBox getFrameRect() {
        return frameRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrameRect(w, h);
    }

    private void updateFrameRect(int width, int height) {
        // Before layout the view has no size. Skipping leaves frameRect null, so onDraw draws
        // nothing.
        if (width <= 0 || height <= 0) {
            return;
        }
        float ratio = frameRatioWidth / frameRatioHeight;
        int frameWidth = Math.round(width * frameSize);
        // Portrait example: 1080 x 1920 at 0.9 gives width 972 and height round(972 / 1.585) =
        // 613, which fits under 1728.
        int frameHeight = Math.round(frameWidth / ratio);
        // Landscape example: 1920 x 1080 gives 1728 x 1090, taller than 972. Height becomes 972
        // and width becomes round(972 x 1.585) = 1541.
        if (frameHeight > height * frameSize) {
            frameHeight = Math.round(height * frameSize);
            frameWidth = Math.round(frameHeight * ratio);
        }
        // Integer division can drop half a pixel: for 1080 x 1920 with a 972 x 613 frame, left is
        // 54 and top is (1920 - 613) / 2 = 653.
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        frameRect = new BoundingBox(left, top, left + frameWidth, top + frameHeight);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read once, so all five rectangles use the same box even if an update replaces it
        // meanwhile.
        BoundingBox frame = frameRect;
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Top and bottom bands span the full width, while the side strips fill only between the
        // frame's top and bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.getTop(), maskPaint);
        canvas.drawRect(0, frame.getTop(), frame.getLeft(), frame.getBottom(), maskPaint);
        canvas.drawRect(frame.getRight(), frame.getTop(), width, frame.getBottom(), maskPaint);
        canvas.drawRect(0, frame.getBottom(), width, height, maskPaint);
        canvas.drawRect(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom(), framePaint);
    }
}
