/*
 * Holds the three views of one choice row, found once in ChoiceAdapter so a row needs no later
 * lookups; both getters return the swipe layout, which is the row's root.
 */
package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.FrameLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;

public final class ItemChoiceBinding implements ViewBinding {

    @NonNull
    public final SwipeRevealLayout swipeLayout;

    @NonNull
    public final FrameLayout deleteContainer;

    @NonNull
    public final TextInputEditText textInput;

    /**
     * The arguments come in the order layout, text field, delete area, which differs from the
     * order the fields are declared.
     */
    public ItemChoiceBinding(
            @NonNull SwipeRevealLayout swipeLayout,
            @NonNull TextInputEditText textInput,
            @NonNull FrameLayout deleteContainer
    ) {
        this.swipeLayout = swipeLayout;
        this.textInput = textInput;
        this.deleteContainer = deleteContainer;
    }

    @NonNull
    public SwipeRevealLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return swipeLayout;
    }
}
