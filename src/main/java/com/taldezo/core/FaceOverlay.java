/*
 * A full-size view that draws one guide shape, an oval or a rounded rectangle, around bounds in a
 * colour chosen from the scan state, and in face mode also dims everything outside it. The paints,
 * shape type and bounds are fixed in the constructor, so showing another state takes a new
 * overlay; onDraw only rebuilds the paths.
 */
package com.taldezo.core;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taldezo.icao.camera.DrawType;
import com.taldezo.icao.camera.FrameType;

/**
 * Draws the box the face (DrawType.FACE, preview dimmed around it) or the nose tip (NOSE_TIP) must
 * be kept in, in preview coordinates. The colour follows the scan state: 1 after a reset (error),
 * 2 while collecting, 3 once the nose check passed.
 */
public class FaceOverlay extends View {
    private final DrawType drawType;
    private final RectF bounds;
    private final FrameType frameType;
    private final int cornerRadius;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();

    public FaceOverlay(Activity activity, DrawType drawType, RectF bounds, int state, FrameType frameType) {
        this(activity, drawType, bounds, state, frameType, 0);
    }

    public FaceOverlay(Activity activity, DrawType drawType, RectF bounds, int state, FrameType frameType, int cornerRadius) {
        super(activity);
        this.drawType = drawType;
        this.bounds = bounds;
        this.frameType = frameType;
        this.cornerRadius = cornerRadius;
        int colorRes;
        // Any state other than 1 and 3, including 2, gets the first-step colour.
        switch (state) {
            case 1:
                colorRes = R.color.cid_face_frame_error_color;
                break;
            case 3:
                colorRes = R.color.cid_face_frame_step_2_color;
                break;
            default:
                colorRes = R.color.cid_face_frame_step_1_color;
                break;
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(ContextCompat.getColor(activity, colorRes));
        strokePaint.setStrokeWidth(activity.getResources().getInteger(com.taldezo.v2.R.integer.cid_face_stroke_width));
        // Black at alpha 0x99 of 0xff, about 60 percent opaque.
        maskPaint.setColor(Color.argb(0x99, 0, 0, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without bounds nothing is drawn, not even the dimming.
        if (bounds == null) {
            return;
        }
        Path shape = new Path();
        if (frameType == FrameType.OVAL) {
            shape.addOval(bounds, Path.Direction.CW);
        } else {
            // The short constructor passes cornerRadius 0, which gives square corners.
            shape.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        if (drawType == DrawType.FACE) {
            Path mask = new Path();
            // Under even-odd fill the shape's inside is covered twice and counts as outside, so
            // only the area around the shape is dimmed.
            mask.setFillType(Path.FillType.EVEN_ODD);
            mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mask.addPath(shape);
            canvas.drawPath(mask, maskPaint);
        }
        // The outline is drawn last so it sits on top of the dimming.
        canvas.drawPath(shape, strokePaint);
    }
}
