/*
 * Shows a url model's key as text in an inflated layout and makes the whole view clickable. A tap
 * starts ZalvitixWebViewActivity with the model's value under the extra "url".
 */
package com.zalvitix.zalvitix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import com.zalvitix.zalvitix.activity.ZalvitixWebViewActivity;
import com.zalvitix.zalvitix.model.ModelUrl;

/**
 * A url field: its display text as a link; a tap opens the address in ZalvitixWebViewActivity.
 */
@SuppressLint({"ViewConstructor"})
public final class UrlView extends ScopedLinearLayout {
    public UrlView(@NotNull final Context context, @NotNull final ModelUrl model, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_url, this);
        TextView url = view.findViewById(R.id.url);
        // The text shown is the key, while the address opened is the value, which is read when the
        // tap happens.
        url.setText(model.getKey());
        // The listener is on this whole layout, so a tap anywhere in the field opens the page.
        setOnClickListener(v -> {
            Intent intent = new Intent(context, ZalvitixWebViewActivity.class);
            intent.putExtra("url", model.getValue());
            context.startActivity(intent);
        });
    }
}
