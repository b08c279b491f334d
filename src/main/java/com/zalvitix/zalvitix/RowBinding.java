package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one row, each non-null and fixed at construction, so callers can skip lookups
 * and null checks.
 */
public final class RowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView subtitleText;

    public RowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
                      @NonNull AppCompatButton actionButton, @NonNull ImageView iconView,
                      @NonNull TextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // The LinearLayout is the root, so this is the view to attach to a parent.
        return rootLayout;
    }

}
