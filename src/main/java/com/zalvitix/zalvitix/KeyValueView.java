/*
 * Builds a row view from the layout_t2 layout and fills its key and value text views once, at
 * construction, from the given ModelT2.
 */
package com.zalvitix.zalvitix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import com.zalvitix.zalvitix.model.ModelT2;

@SuppressLint({"ViewConstructor"})
public final class KeyValueView extends ScopedLinearLayout {
    public KeyValueView(@NotNull final Context context, @NotNull final ModelT2 key, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        // Passing this as the root attaches the inflated children to this view and returns this
        // view, so the findViewById calls below search those children.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_t2, this);
        ((TextView) view.findViewById(R.id.key)).setText(key.getKey());
        ((TextView) view.findViewById(R.id.value)).setText(key.getValue());
    }
}
