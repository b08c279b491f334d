/*
 * Overlay layer that draws face landmark points from an ML Kit Face onto a canvas, mapped into
 * view coordinates through the base layer's mapX and mapY. It also answers checks on eye-open
 * probabilities and head angles, and on whether the landmarks lie inside, and fill, a given
 * rectangle. Every landmark getter reads a fixed index of contour 1, except the chin, which reads
 * contour 12.
 */
package com.taldezo.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.google.mlkit.vision.face.Face;

import java.security.SecureRandom;

public class EyeLandmarkDrawer extends FrameProxy.BaseLayer {
    public final static float LANDMARK_RADIUS = 8f;
    public final static float TEXT_SIZE = 30;

    public final Face faceData;

    public final static float STROKE_WIDTH = 5;
    public final static int COLOR_COUNT = 10;
    /**
     * In each pair, the first colour is used for text and the second for stroke and fill. The
     * constructor builds one paint of each kind per pair, and draw uses only index 0.
     */
    public final static int[][] COLOR_PAIRS = new int[][]{
            {Color.BLACK, Color.WHITE},
            {Color.WHITE, Color.MAGENTA},
            {Color.BLACK, Color.LTGRAY},
            {Color.WHITE, Color.RED},
            {Color.WHITE, Color.BLUE},
            {Color.WHITE, Color.DKGRAY},
            {Color.BLACK, Color.CYAN},
            {Color.BLACK, Color.YELLOW},
            {Color.WHITE, Color.BLACK},
            {Color.BLACK, Color.GREEN}
    };

    public final Paint centerPaint;
    public final Paint[] textPaints;
    public final Paint[] strokePaints, fillPaints;
    public final boolean showAllPoints;


    public EyeLandmarkDrawer(FrameProxy frameProxy, Face face) {
        this(frameProxy, face, false);
    }

    public EyeLandmarkDrawer(FrameProxy frameProxy, Face face, boolean showAllPoints) {
        super(frameProxy);
        this.faceData = face;
        this.showAllPoints = showAllPoints;
        centerPaint = new Paint();
        centerPaint.setColor(Color.YELLOW);


        textPaints = new Paint[COLOR_PAIRS.length];
        strokePaints = new Paint[COLOR_PAIRS.length];
        fillPaints = new Paint[COLOR_PAIRS.length];

        for (int i = 0; i < COLOR_PAIRS.length; i++) {
            textPaints[i] = new Paint();
            textPaints[i].setColor(COLOR_PAIRS[i][0]);
            textPaints[i].setTextSize(TEXT_SIZE);

            strokePaints[i] = new Paint();
            strokePaints[i].setColor(COLOR_PAIRS[i][1]);
            strokePaints[i].setStyle(Paint.Style.STROKE);
            strokePaints[i].setStrokeWidth(STROKE_WIDTH);

            fillPaints[i] = new Paint();
            fillPaints[i].setColor(COLOR_PAIRS[i][1]);
            fillPaints[i].setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // A face without the face or nose-bridge contour has no points to draw.
        if (faceData == null || faceData.getContour(1) == null || faceData.getContour(12) == null)
            return;

        if (showAllPoints) {
            Paint strokePaint = strokePaints[0];
            // The rectangle runs horizontally from the left to the right eye-corner point and
            // vertically from the forehead point to the nose-base point.
            canvas.drawRect(getLeftEyeCorner().x, getForehead().y, getRightEyeCorner().x, getNoseBase().y, strokePaint);

            // draw landmarks
            canvas.drawCircle(getLeftEyeCorner().x, getLeftEyeCorner().y, LANDMARK_RADIUS, strokePaint);
            canvas.drawCircle(getRightEyeCorner().x, getRightEyeCorner().y, LANDMARK_RADIUS, strokePaint);

            // draw brows
            canvas.drawCircle(getLeftBrow().x, getLeftBrow().y, LANDMARK_RADIUS, strokePaint);
            canvas.drawCircle(getRightBrow().x, getRightBrow().y, LANDMARK_RADIUS, strokePaint);

            // draw forehead
            canvas.drawCircle(getForehead().x, getForehead().y, LANDMARK_RADIUS, strokePaint);

            // draw base nose
            canvas.drawCircle(getNoseBase().x, getNoseBase().y, LANDMARK_RADIUS, strokePaint);

            // draw cheeks
            canvas.drawCircle(getLeftCheek().x, getLeftCheek().y, LANDMARK_RADIUS, strokePaint);
            canvas.drawCircle(getRightCheek().x, getRightCheek().y, LANDMARK_RADIUS, strokePaint);
        }

        // draw chin
        canvas.drawCircle(getChinTip().x, getChinTip().y, LANDMARK_RADIUS, centerPaint);
    }

    /**
     * The parameter order is max first, and both ends are included. For example, max 5 and min 2
     * calls nextInt(4), which gives 0 to 3, so the result is 2 to 5. If max equals min, the result
     * is min. If max is less than min, nextInt gets a bound of zero or less and throws.
     */
    public final int randomInRange(int max, int min) {
        SecureRandom random = new SecureRandom();
        return min + (random.nextInt(max + 1 - min));
    }

    /**
     * Each landmark getter returns null when faceData.getContour(1) is null. Otherwise it maps the indexed
     * point into view coordinates.
     */
    public PointF getLeftEyeCorner() {
        if (this.faceData.getContour(1) == null)
            return null;
        return mapPoint(this.faceData.getContour(1).getPoints().get(8));
    }

    public PointF getRightEyeCorner() {
        if (this.faceData.getContour(1) == null)
            return null;
        return mapPoint(this.faceData.getContour(1).getPoints().get(28));
    }

    public PointF getLeftBrow() {
        if (this.faceData.getContour(1) == null)
            return null;
        return mapPoint(this.faceData.getContour(1).getPoints().get(4));
    }

    public PointF getForehead() {
        if (this.faceData.getContour(1) == null)
            return null;
        return mapPoint(this.faceData.getContour(1).getPoints().get(0));
    }

    public PointF getRightBrow() {
        if (this.faceData.getContour(1) == null)
            return null;
        return mapPoint(this.faceData.getContour(1).getPoints().get(32));
    }

    public PointF getLeftCheek() {
        if (this.faceData.getContour(1) == null)
            return null;
        return mapPoint(this.faceData.getContour(1).getPoints().get(11));
    }

    public PointF getNoseBase() {
        if (this.faceData.getContour(1) == null)
            return null;
        return mapPoint(this.faceData.getContour(1).getPoints().get(18));
    }

    public PointF getRightCheek() {
        if (this.faceData.getContour(1) == null)
            return null;
        return mapPoint(this.faceData.getContour(1).getPoints().get(25));
    }

    /**
     * Unlike the other landmarks, the chin reads from getContour(12).
     */
    public PointF getChinTip() {
        if (this.faceData.getContour(12) == null)
            return null;
        return mapPoint(this.faceData.getContour(12).getPoints().get(1));
    }

    /**
     * Uses the centre of getBoundingBox(), mapped the same way as the landmarks.
     */
    public PointF getFaceCenter() {
        float x = mapX(this.faceData.getBoundingBox().centerX());
        float y = mapY(this.faceData.getBoundingBox().centerY());

        return new PointF(x, y);
    }

    /**
     * A null getLeftEyeOpenProbability() or getRightEyeOpenProbability() makes this and the two checks below return false. In that case the face
     * counts as neither open nor closed.
     */
    public Boolean isEyesOpen() {
        if (this.faceData.getLeftEyeOpenProbability() == null || this.faceData.getRightEyeOpenProbability() == null)
            return false;

        // Both eyes must be above 0.40; for example, left 0.5 and right 0.3 gives false. When both
        // values are between 0.06 and 0.40, isEyesOpen and isBothEyesClosed are both false.
        return this.faceData.getLeftEyeOpenProbability() > 0.40 && this.faceData.getRightEyeOpenProbability() > 0.40;
    }

    public Boolean isEyesFullyOpen() {
        if (this.faceData.getLeftEyeOpenProbability() == null || this.faceData.getRightEyeOpenProbability() == null)
            return false;

        return this.faceData.getLeftEyeOpenProbability() > 0.80 && this.faceData.getRightEyeOpenProbability() > 0.80;
    }

    public Boolean isBothEyesClosed() {
        if (this.faceData.getLeftEyeOpenProbability() == null || this.faceData.getRightEyeOpenProbability() == null)
            return false;

        return this.faceData.getLeftEyeOpenProbability() < 0.06 && this.faceData.getRightEyeOpenProbability() < 0.06;
    }

    public Boolean isFacingCamera() {
        // Yaw (Y) and roll (Z) must each be within 7 degrees of zero, but an exact 0.0 reading
        // fails. For example, Y=3 and Z=-6.5 passes, while Y=0 fails.
        return Math.abs(this.faceData.getHeadEulerAngleY()) <= 7f && Math.abs(this.faceData.getHeadEulerAngleZ()) <= 7f && this.faceData.getHeadEulerAngleY() != 0.0f && this.faceData.getHeadEulerAngleZ() != 0.0f;
    }

    public void logEyeOpenness() {
        // Logged at error level. A missing probability is printed as "null".
        Log.e("getLeftEyeOpen", "" + faceData.getLeftEyeOpenProbability());
        Log.e("getRightEyeOpen", "" + faceData.getRightEyeOpenProbability());
    }

    public final PointF mapPoint(PointF point) {
        float x = mapX(point.x);
        float y = mapY(point.y);
        return new PointF(x, y);
    }

    public final boolean containsPoint(RectF rect, PointF point) {
        if (point == null)
            return false;

        // RectF.contains includes the left and top edges, excludes the right and bottom edges, and
        // is false for an empty rectangle.
        return rect.contains(point.x, point.y);
    }

    public Boolean isInside(RectF faceRect) {

        // The eight points come from contour 1; the chin is not checked. A missing contour makes
        // every getter return null, so the result is false.
        return containsPoint(faceRect, getRightBrow()) &&
                containsPoint(faceRect, getLeftBrow()) &&
                containsPoint(faceRect, getLeftEyeCorner()) &&
                containsPoint(faceRect, getRightEyeCorner()) &&
                containsPoint(faceRect, getNoseBase()) &&
                containsPoint(faceRect, getForehead()) &&
                containsPoint(faceRect, getLeftCheek()) &&
                containsPoint(faceRect, getRightCheek());
    }

    /**
     * After isInside passes, this asks whether the landmarks reach close to both edges on at least
     * one axis. The margin on each axis is the size times (1 - scaleFactor) / 2. For example, top
     * 100, bottom 300 and scale 0.8 give a margin of 20, so the vertical test needs the forehead
     * above y=120 and the nose base below y=280. With scaleFactor above 1 the margin is negative,
     * and neither test can pass for points already inside.
     */
    public Boolean isInsideScaled(RectF faceRect, float scaleFactor) {
        if (!isInside(faceRect)) {
            return Boolean.FALSE;
        }

        float faceRectWidth = faceRect.width();
        float faceRectHeight = faceRect.height();

        float outerRectHeight = faceRectHeight * scaleFactor;
        float marginHeight = (faceRectHeight - outerRectHeight) / 2.0f;

        boolean containsForehead = faceRect.top > getForehead().y - marginHeight;
        boolean containsBottom = faceRect.bottom < getNoseBase().y + marginHeight;
        boolean containsVertical = containsForehead && containsBottom;

        float outerRectWidth = faceRectWidth * scaleFactor;
        float marginWidth = (faceRectWidth - outerRectWidth) / 2.0f;

        boolean containsLeft = faceRect.left > getLeftEyeCorner().x - marginWidth;
        boolean containsRight = faceRect.right < getRightEyeCorner().x + marginWidth;
        boolean containsHorizontal = containsLeft && containsRight;

        return containsHorizontal || containsVertical;
    }
}
