package com.taldezo.icao;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Checks whether the children of a layout manager need a complete relayout.
 */
public final class ChildLayoutChecker {

    public static final ViewGroup.MarginLayoutParams EMPTY_MARGINS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public LinearLayoutManager layoutManager;

    static {
        EMPTY_MARGINS.setMargins(0, 0, 0, 0);
    }

    public ChildLayoutChecker(@NonNull LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    /**
     * Recursively check whether a View and its children are playing a layout Transition.
     *
     * @param view The View object to check.
     * @return true if the View or any of its children are transitioning, false otherwise.
     */
    public static boolean isViewTransitioning(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            LayoutTransition transition = viewGroup.getLayoutTransition();

            // Check for an ongoing transition.
            if (transition != null && transition.isChangingLayout()) {
                return true;
            }

            // Recursively check per-child.
            for (int i = 0, childCount = viewGroup.getChildCount(); i < childCount; i++) {
                if (isViewTransitioning(viewGroup.getChildAt(i))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @return true if any of the children is playing a transition, false otherwise.
     */
    public final boolean hasTransitioningChild() {
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (isViewTransitioning(child)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isContiguous() {
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return true;
        }

        // Get the span of all views to determine if they are packed or have dead space between them
        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        int[][] offsets = new int[childCount][2];
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null) {
                throw new IllegalStateException("null view contained in the view hierarchy");
            }

            ViewGroup.MarginLayoutParams layoutParams = child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) child.getLayoutParams()
                    : EMPTY_MARGINS;

            offsets[i][0] = (horizontal
                    ? child.getLeft() - layoutParams.leftMargin
                    : child.getTop() - layoutParams.topMargin);
            offsets[i][1] = (horizontal
                    ? child.getRight() + layoutParams.rightMargin
                    : child.getBottom() + layoutParams.bottomMargin);
        }
        Arrays.sort(offsets, new Comparator<int[]>() {
            @Override
            public int compare(int[] lhs, int[] rhs) {
                return lhs[0] - rhs[0]; // lhs.leftEdge - rhs.leftEdge
            }
        });
        for (int i = 1; i < childCount; i++) {
            if (offsets[i - 1][1] != offsets[i][0]) {
                return false;
            }
        }
        // offsets[0][1] is equivalent to the right edge of the first item
        // offsets[0][0] is equivalent to the left edge of the first item
        int parentLeftEdge = 0;
        int parentRightEdge = offsets[0][1] - offsets[0][0];
        return offsets[0][0] <= parentLeftEdge && offsets[childCount - 1][1] >= parentRightEdge;
    }

    /**
     * Tells if we need a complete relayout of the RecyclerView.
     */
    public boolean needsRelayout() {
        if (isContiguous() && layoutManager.getChildCount() > 1) {
            return false;
        }

        return hasTransitioningChild();
    }
}
