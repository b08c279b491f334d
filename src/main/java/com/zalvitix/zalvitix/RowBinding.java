/*
 * Holds direct references to the views of one row: the root layout, two text views, a button and
 * an image view. It performs no lookup itself, so whoever builds it must pass views that already
 * sit inside the given root layout.
 */
package com.zalvitix.zalvitix;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RowBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView backText;

    @NonNull
    public final AppCompatButton previewButton;

    @NonNull
    public final ImageView qrImageView;

    @NonNull
    public final TextView tanText;

    public RowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView backText,
                      @NonNull AppCompatButton previewButton, @NonNull ImageView qrImageView,
                      @NonNull TextView tanText) {
        this.rootLayout = rootLayout;
        this.backText = backText;
        this.previewButton = previewButton;
        this.qrImageView = qrImageView;
        this.tanText = tanText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the LinearLayout given to the constructor, which is the view to place in a
        // parent.
        return rootLayout;
    }

}
