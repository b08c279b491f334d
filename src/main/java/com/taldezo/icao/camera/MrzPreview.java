/*
 * Builds a camera preview layout as a FrameLayout of three full-size layers added bottom to top: a
 * CameraPreviewController, a FrameProxy and a ViewFinderView. init creates them, styles the
 * ViewFinderView from the frameColor and frameSize attributes when attrs is given, and only then
 * adds it, so it draws above the other two. onLayout and onSizeChanged both stretch every child
 * over the whole view, and setFrameColor forwards a new colour to the ViewFinderView at run time.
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

public class MrzPreview extends FrameLayout {
    public CameraPreviewController preview;
    public FrameProxy graphicOverlay;
    public ViewFinderView viewFinderView;

    public MrzPreview(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MrzPreview(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MrzPreview(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Final so a subclass cannot override a method the constructors call; each call adds three new
     * children and replaces the fields.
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

        // With no attrs, as in the one-argument constructor, neither setter runs and
        // ViewFinderView keeps its own defaults.
        if (attrs != null) {
            TypedArray typedArray = null;

            try {
                final int defaultFrameColor = Color.parseColor("#229bd6");
                typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MrzPreview,
                        defStyleAttr, 0);
                // getColor falls back to defaultFrameColor and getFloat to 0.9f when the attribute
                // is missing from the tag and from both style sources.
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
                // Null only when obtainStyledAttributes threw; recycling in finally releases the
                // array even if reading fails.
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }

        }
        // Added last, after styling, so it is drawn over the preview and the overlay.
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
        preview.layout(0, 0, r - l, b - t);
        graphicOverlay.layout(0, 0, r - l, b - t);
        viewFinderView.layout(0, 0, r - l, b - t);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Lays the children out at the new size right away; for w=720, h=1280 each child gets
        // 0,0,720,1280, the same bounds onLayout computes from r-l and b-t.
        preview.layout(0, 0, w, h);
        graphicOverlay.layout(0, 0, w, h);
        viewFinderView.layout(0, 0, w, h);
    }

    public void setFrameColor(int frameColor) {
        viewFinderView.setFrameColor(frameColor);
    }
}
