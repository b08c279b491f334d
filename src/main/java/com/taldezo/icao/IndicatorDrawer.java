package com.taldezo.icao;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

/**
 * Draws an indicator described by an {@link IndicatorSpec}.
 *
 * @param <S> extended from {@link IndicatorSpec} that contains the specification of
 *     the drawing indicator.
 */
public abstract class IndicatorDrawer<S extends IndicatorSpec> {
    public S spec;
    public IndicatorDrawable callback;

    public IndicatorDrawer(@NonNull S spec) {
        this.spec = spec;
    }

    /**
     * Returns the intrinsic width of the drawing object.
     */
    public abstract int getIntrinsicWidth();

    /**
     * Returns the intrinsic height of the drawing object.
     */
    public abstract int getIntrinsicHeight();

    /**
     * Set the drawable used by this {@link IndicatorDrawer}.
     *
     * @param drawingDelegate the drawable to use.
     */
    public void setDrawingDelegate(@NonNull IndicatorDrawable drawingDelegate) {
        callback = drawingDelegate;
    }

    /**
     * Validates the spec, then draws the indicator.
     *
     * @param canvas the canvas on which to draw.
     * @param bounds the rectangle in which to draw.
     * @param depth the current clip depth value.
     */
    public void draw(
            @NonNull Canvas canvas, @NonNull Rect bounds, @FloatRange(from = 0f, to = 1f) float depth) {
        spec.validate();
        drawIndicator(canvas, bounds, depth);
    }

    /**
     * Draws the indicator within the given bounds.
     */
    public abstract void drawIndicator(
            @NonNull Canvas canvas, @NonNull Rect bounds, @FloatRange(from = 0f, to = 1f) float depth);

    /**
     * Draws a track with the given paint from startFraction to endFraction.
     */
    public abstract void drawActiveTrack(
            @NonNull Canvas canvas,
            @NonNull Paint activePaint,
            @FloatRange(from = 0.0, to = 1.0) float startFraction,
            @FloatRange(from = 0.0, to = 1.0) float endFraction,
            @ColorInt int color);

    /**
     * Draws a stop indicator with the given paint.
     */
    public abstract void drawStopIndicator(@NonNull Canvas canvas, @NonNull Paint paint);
}
