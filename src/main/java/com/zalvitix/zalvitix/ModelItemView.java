/*
 * Builds a view for one Model_1L3_2L1: it inflates layout_1l3_2l1 into itself, shows the model's
 * key in a text view and gives the model's list to a KeyValueAdapter on the items RecyclerView.
 */
package com.zalvitix.zalvitix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;
import com.zalvitix.zalvitix.model.Model_1L3_2L1;

@SuppressLint("ViewConstructor")
public final class ModelItemView extends LinearLayout {

    public ModelItemView(
            @NotNull Context ctx,
            @NotNull Model_1L3_2L1 model,
            @Nullable AttributeSet attrs
    ) {
        super(ctx, attrs);
        Intrinsics.checkNotNullParameter(ctx, "context");
        Intrinsics.checkNotNullParameter(model, "data");
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout, so the returned view is this view.
        View view = LayoutInflater.from(ctx).inflate(R.layout.layout_1l3_2l1, this);
        ((TextView) view.findViewById(R.id.key)).setText(model.getKey());
        KeyValueAdapter adapter = new KeyValueAdapter(model.getList());
        ((RecyclerView) view.findViewById(R.id.items)).setAdapter(adapter);
    }
}
