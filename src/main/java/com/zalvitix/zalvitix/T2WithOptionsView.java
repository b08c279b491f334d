/*
 * Shows a t2 field's key in a layout inflated into this view and restyles it from the model. An m
 * of "b" makes the key bold, an m of "l" hides the key and reveals the divider, and any other m
 * leaves it plain. A non-null c is parsed as the colour of the key's text.
 */
package com.zalvitix.zalvitix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import com.zalvitix.zalvitix.model.ModelT2WithOptions;

/**
 * A t2 field drawn by its options instead of a value: m "b" is a bold label, m "l" a separator
 * line (its key is not shown); c, when set, is the text colour.
 */
@SuppressLint({"ViewConstructor"})
public final class T2WithOptionsView extends ScopedLinearLayout {
    public T2WithOptionsView(@NotNull final Context context, @NotNull final ModelT2WithOptions model, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        // Passing this as root attaches the inflated layout to this view, so view is this layout
        // itself and the lookups search it.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_t2_with_options, this);
        TextView key = view.findViewById(R.id.key);
        key.setText(model.getKey());
        if ("b".equals(model.getM())) {
            // Keeps the current typeface family and only adds the bold style.
            key.setTypeface(key.getTypeface(), Typeface.BOLD);
        } else if ("l".equals(model.getM())) {
            key.setVisibility(View.GONE);
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }
        if (model.getC() != null) {
            try {
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and some colour names.
                key.setTextColor(Color.parseColor(model.getC()));
            } catch (IllegalArgumentException ignored) {
                // a colour the platform cannot parse leaves the default one
            }
        }
    }
}
