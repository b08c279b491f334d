/*
 * Immutable integer rectangle edges with value equality, a matching hash and a bracketed text
 * form.
 */
package com.zalvitix.zalvitix;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;

public final class RectBounds
{
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public RectBounds(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(@Nullable Object other)
    {
        return this == other ? true : (!(other instanceof RectBounds) ? false : this.left == ((RectBounds)other).left && this.top == ((RectBounds)other).top && this.right == ((RectBounds)other).right && this.bottom == ((RectBounds)other).bottom);
    }

    /**
     * Folds the edges in with multiplier 31, so equal rectangles hash equally. For (1, 2, 3, 4):
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    public final int hashCode()
    {
        int result = this.left;
        result = result * 31 + this.top;
        result = result * 31 + this.right;
        result = result * 31 + this.bottom;
        return result;
    }

    @NotNull
    public final String toString()
    {
        // Writes the left-top point, then the right-bottom point, for example (1; 2) - (3; 4),
        // inside square brackets.
        return StringBuilders.newStringBuilder("[(").append(this.left).append("; ").append(this.top).append(") - (").append(this.right).append("; ").append(this.bottom).append(")]").toString();
    }
}
