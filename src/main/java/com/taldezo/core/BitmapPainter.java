/*
 * Draws one stored bitmap as a FrameProxy layer, placed on the canvas by the base layer's
 * transformation matrix.
 */
package com.taldezo.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapPainter extends FrameProxy.BaseLayer {
    public final Bitmap bitmap;

    public BitmapPainter(FrameProxy frameProxy, Bitmap bitmap) {
        super(frameProxy);
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, getTransformationMatrix(), null);
    }
}
