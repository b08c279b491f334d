/*
 * Builds a camera preview layout with a square viewfinder: a CameraPreviewController, a FrameProxy
 * and a ViewFinderView stacked bottom to top, each filling the view. init reads frameColor and
 * frameSize through the MrzPreview styleable, so this view takes the same XML attributes as
 * MrzPreview, then always sets a 1:1 aspect ratio and a size of 0.5 before adding the viewfinder
 * last. Layout and resize callbacks stretch all three children over the whole view, and
 * setFrameColor changes the viewfinder colour later.
 */
package com.taldezo.icao.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldezo.core.CameraPreviewController;
import com.taldezo.core.FrameProxy;
import com.taldezo.core.R;
import com.taldezo.core.ViewFinderView;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

public class QrPreview extends FrameLayout {
    public CameraPreviewController preview;
    public FrameProxy graphicOverlay;
    public ViewFinderView viewFinderView;

    public QrPreview(Context context) {
        super(context);
        init(context, null, 0);
    }

    public QrPreview(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public QrPreview(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Final because the constructors call it; a second call would add three more children.
     */
    public final void init(
            @NonNull Context context,
            AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        preview = new CameraPreviewController(context);
        preview.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        addView(preview);

        graphicOverlay = new FrameProxy(context);
        graphicOverlay.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        addView(graphicOverlay);

        viewFinderView = new ViewFinderView(context);

        viewFinderView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        // Skipped when attrs is null, so only the fixed aspect ratio and size below reach the
        // viewfinder then.
        if (attrs != null) {
            TypedArray typedArray = null;

            try {
                final int defaultFrameColor = Color.parseColor("#229bd6");
                // Falls back to defaultFrameColor and 0.9f when neither the tag nor the styles set
                // the attribute.
                typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MrzPreview,
                        defStyleAttr, 0);
                final int frameColor =
                        typedArray.getColor(
                                R.styleable.MrzPreview_frameColor,
                                defaultFrameColor);
                final float frameSize =
                        typedArray.getFloat(
                                R.styleable.MrzPreview_frameSize,
                                0.9f);

                viewFinderView.setFrameColor(frameColor);
                viewFinderView.setFrameSize(frameSize);
            } finally {
                if (typedArray != null) {
                    // Null only when obtainStyledAttributes threw; recycling in finally releases
                    // the array even when reading fails.
                    typedArray.recycle();
                }
            }

        }

        // Runs whether or not attrs exist, and setFrameSize(0.5f) comes after the styled size, so
        // 0.5 is the last size passed to the viewfinder.
        viewFinderView.setFrameAspectRatio(1f, 1f);
        viewFinderView.setFrameSize(0.5f);
        addView(viewFinderView);
    }

    public FrameProxy getGraphicOverlay() {
        return graphicOverlay;
    }

    public CameraPreviewController getPreview() {
        return preview;
    }

    public ViewFinderView getViewFinderView() {
        return viewFinderView;
    }

    @Override
    public void onLayout(
            boolean changed,
            int l,
            int t,
            int r,
            int b) {
        // Ignores layout params and gravity: each child spans 0,0 to r-l,b-t, so l=40, r=1040
        // gives a width of 1000.
        preview.layout(0, 0, r - l, b - t);
        graphicOverlay.layout(0, 0, r - l, b - t);
        viewFinderView.layout(0, 0, r - l, b - t);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-lays out the children at once with the new size, matching what onLayout computes.
        preview.layout(0, 0, w, h);
        graphicOverlay.layout(0, 0, w, h);
        viewFinderView.layout(0, 0, w, h);
    }

    public void setFrameColor(int frameColor) {
        viewFinderView.setFrameColor(frameColor);
    }
}
