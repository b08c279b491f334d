/*
 * Stacks the camera preview surface under a square outline centred in the view. getFrameRect
 * recomputes the square from the current size on every call, so it follows layout changes.
 * dispatchDraw paints the outline after the children, so it shows on top of the preview.
 */
package com.zalvitix.zalvitix.scanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvitix.zalvitix.R;
import com.zalvitix.zalvitix.RectBounds;

/**
 * The camera preview of the code scanner: a SurfaceView the camera draws into, under a square
 * frame (CodeScannerView_frameColor / frameSize, a fraction of the shorter side) where codes are
 * read.
 */
public class CodeScannerView extends FrameLayout {
    @NonNull
    private final SurfaceView previewView;
    private final Paint framePaint = new Paint();
    private final float frameSize;

    public CodeScannerView(@NonNull Context context) {
        this(context, null);
    }

    public CodeScannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeScannerView);
        try {
            framePaint.setColor(a.getColor(R.styleable.CodeScannerView_frameColor, Color.WHITE));
            framePaint.setStrokeWidth(a.getDimension(R.styleable.CodeScannerView_frameThickness, 4f));
            // frameSize defaults to 0.75 of the shorter side; the thickness is a dimension in
            // pixels, default 4.
            frameSize = a.getFloat(R.styleable.CodeScannerView_frameSize, 0.75f);
        } finally {
            a.recycle();
        }
        // Stroke style draws only the outline, leaving the preview visible inside it.
        framePaint.setStyle(Paint.Style.STROKE);
        previewView = new SurfaceView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    @NonNull
    public SurfaceView getPreviewView() {
        return previewView;
    }

    /** The frame where codes are read, in view coordinates. */
    @NonNull
    public RectBounds getFrameRect() {
        // Example: 1080 × 1920 with frameSize 0.75 gives side 810, left 135 and top 555, so the
        // frame runs from 135,555 to 945,1365. Before layout both sizes are 0 and the frame is
        // empty.
        int side = (int) (Math.min(getWidth(), getHeight()) * frameSize);
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new RectBounds(left, top, left + side, top + side);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super puts the outline over the preview surface.
        super.dispatchDraw(canvas);
        RectBounds frame = getFrameRect();
        canvas.drawRect(frame.left, frame.top, frame.right, frame.bottom, framePaint);
    }
}
