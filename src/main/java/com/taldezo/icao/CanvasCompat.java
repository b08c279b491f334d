package com.taldezo.icao;

import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.annotation.RestrictTo;

/**
 * Utility for calling Canvas.saveLayerAlpha.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {

    /**
     * Call through to Canvas.saveLayerAlpha with float bounds.
     */
    public static int saveLayerAlpha(@NonNull Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
    }

    /**
     * Call through to Canvas.saveLayerAlpha with rectangle bounds.
     */
    public static int saveLayerAlphaRect(@NonNull Canvas canvas, @Nullable RectF rectF, int alpha) {
        return canvas.saveLayerAlpha(rectF, alpha);
    }
}
