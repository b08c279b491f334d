/*
 * Immutable integer rectangle described by its left, top, right and bottom edges, with value
 * equality and a hash over all four. Its geometry operations (intersect, clip, normalize, rotate)
 * return this when nothing changes and a new box otherwise. toRect converts it to an Android Rect.
 */
package com.taldezo.core;

import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.annotation.NonNull;

public class BoundingBox {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public BoundingBox(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    /**
     * The width is negative when right is less than left; normalize swaps such edges.
     */
    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    /**
     * The comparisons are strict, so points on an edge are outside. For box (0,0,10,10),
     * contains(0,5) is false and contains(5,5) is true.
     */
    public boolean contains(int x, int y) {
        return left < x && top < y && right > x && bottom > y;
    }


    @Override
    public int hashCode() {
        // This combines the same four fields that equals compares, using a multiplier of 31, so
        // equal boxes hash alike.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof BoundingBox) {
            BoundingBox other = (BoundingBox) o;

            return left == other.left &&
                    top == other.top &&
                    right == other.right &&
                    bottom == other.bottom;
        }

        return false;
    }

    @Override
    public String toString() {
        return "[(" + left + "; " + top + ") - (" + right + "; " + bottom + ")]";
    }

    @NonNull
    public BoundingBox intersect(int left, int top, int right, int bottom) {
        if (this.left >= left
                && this.top >= top
                && this.right <= right
                && this.bottom <= bottom) {
            return this;
        }

        int newLeft = Math.max(this.left, left);
        int newTop = Math.max(this.top, top);
        int newRight = Math.min(this.right, right);
        int newBottom = Math.min(this.bottom, bottom);

        return new BoundingBox(newLeft, newTop, newRight, newBottom);
    }

    @NonNull
    public BoundingBox clip(@NonNull BoundingBox frame) {
        int x1 = this.getLeft();
        int y1 = this.getTop();
        int x2 = this.getRight();
        int y2 = this.getBottom();

        int width1 = this.getWidth();
        int height1 = this.getHeight();

        int x1p = frame.getLeft();
        int y1p = frame.getTop();
        int x2p = frame.getRight();
        int y2p = frame.getBottom();

        int width2 = frame.getWidth();
        int height2 = frame.getHeight();

        if (x1 >= x1p
                && y1 >= y1p
                && x2 <= x2p
                && y2 <= y2p) {
            return this;
        }

        int width, height;
        width = Math.min(width1, width2);
        height = Math.min(height1, height2);

        if (x1 < x1p) {
            x1 = x1p;
            x2 = x1 + width;
        } else if (x2 > x2p) {
            x2 = x2p;
            x1 = x2 - width;
        }

        if (y1 < y1p) {
            y1 = y1p;
            y2 = y1 + height;
        } else if (y2 > y2p) {
            y2 = y2p;
            y1 = y2 - height;
        }

        return new BoundingBox(x1, y1, x2, y2);
    }

    @NonNull
    public BoundingBox normalize() {
        int left = this.left;
        int top = this.top;
        int right = this.right;
        int bottom = this.bottom;

        // A box that is already ordered is returned unchanged.
        if (left <= right && top <= bottom) {
            return this;
        }

        if (left > right) {
            left = this.right;
            right = this.left;
        }

        if (top > bottom) {
            top = this.bottom;
            bottom = this.top;
        }

        return new BoundingBox(left, top, right, bottom);
    }

    @NonNull
    public BoundingBox rotate(float degrees, float px, float py) {
        Matrix m = new Matrix();
        float[] a = new float[]{this.left, this.top, this.right, this.bottom};
        m.postRotate(degrees, px, py);
        m.mapPoints(a);

        int x1 = (int) a[0];
        int y1 = (int) a[1];
        int x2 = (int) a[2];
        int y2 = (int) a[3];

        if (x1 > x2) {
            int t = x1;
            x1 = x2;
            x2 = t;
        }

        if (y1 > y2) {
            int t = y1;
            y1 = y2;
            y2 = t;
        }

        return new BoundingBox(x1, y1, x2, y2);
    }

    public Rect toRect() {
        return new Rect(left, top, right, bottom);
    }
}
