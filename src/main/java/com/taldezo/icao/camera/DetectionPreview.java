/*
 * Builds a FrameLayout that stacks three children, each filling the whole view: a
 * CameraPreviewController, then a FrameProxy, then a plain FrameLayout, so later ones draw on top.
 * Every constructor runs init, which adds the children and reads the frameCornersRadius attribute
 * into cornerRadius. onLayout gives every child the full bounds, and the getters hand out the
 * children so callers can fill them or draw into them.
 */
package com.taldezo.icao.camera;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldezo.core.CameraPreviewController;
import com.taldezo.core.FrameProxy;
import com.taldezo.core.R;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

public class DetectionPreview extends FrameLayout {
    public CameraPreviewController preview;
    public FrameProxy graphicOverlay;
    public FrameLayout frameView;
    /**
     * In pixels; stays 0 when there are no attrs or the attribute is absent, and setCornerRadius
     * only stores it, since nothing in this class draws with it.
     */
    public int cornerRadius = 0;

    public DetectionPreview(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public DetectionPreview(
            Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public DetectionPreview(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument View constructor exists only from API 21.
     */
    public DetectionPreview(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void init(
            @NonNull Context context,
            AttributeSet attrs,
            @AttrRes int defStyleAttr,
            @StyleRes int defStyleRes) {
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

        frameView = new FrameLayout(context);
        frameView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        addView(frameView);

        if (attrs != null) {
            TypedArray typedArray = null;

            try {
                // Values resolve from the XML tag, then the defStyleAttr theme style, then
                // defStyleRes; getDimensionPixelOffset truncates, so 7dp at density 2.5 gives 17
                // pixels, not 17.5.
                typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DetectionPreview,
                        defStyleAttr, defStyleRes);
                cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.DetectionPreview_frameCornersRadius, 0);
            } finally {
                // Null only when obtainStyledAttributes threw; recycling in finally releases the
                // array even if reading fails.
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public FrameLayout getFrameView() {
        return frameView;
    }

    public FrameProxy getGraphicOverlay() {
        return graphicOverlay;
    }

    public CameraPreviewController getPreview() {
        return preview;
    }

    @Override
    public void onLayout(
            boolean changed,
            int l,
            int t,
            int r,
            int b) {
        // Skips super.onLayout, so child layout params and gravity are ignored; with l=0, r=1080,
        // t=0, b=1920 each child gets 0,0,1080,1920.
        preview.layout(0, 0, r - l, b - t);
        graphicOverlay.layout(0, 0, r - l, b - t);
        frameView.layout(0, 0, r - l, b - t);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
