/*
 * Wraps a swipe-reveal row and its content frame; bind finds the frame by id deleteItem under the
 * given root and stops at once if it is absent.
 */
package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.FrameLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SwipeRowBinding implements ViewBinding {

    @NonNull
    public final SwipeRevealLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    public SwipeRowBinding(@NonNull SwipeRevealLayout rootView, @NonNull FrameLayout contentFrame) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipeRowBinding bind(@NonNull View root) {
        // The root itself must be a SwipeRevealLayout; otherwise the cast below throws
        // ClassCastException once the child check has passed.
        FrameLayout contentFrame = root.findViewById(R.id.deleteItem);
        if (contentFrame == null) {
            // getResourceName turns the numeric id into its resource name, so the message names
            // the missing view.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.deleteItem)));
        }
        return new SwipeRowBinding((SwipeRevealLayout) root, contentFrame);
    }
}
