package com.zalvitix.zalvitix;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Copies each edit back into the adapter's list at the row's current adapter position.
 */
public final class ChoiceTextWatcher implements TextWatcher {
    public final ChoiceAdapter adapter;
    public final ChoiceAdapter.ChoiceViewHolder holder;

    public ChoiceTextWatcher(ChoiceAdapter adapter, ChoiceAdapter.ChoiceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(@Nullable Editable editable) {
        // A null editable is stored as the four-character string "null". A row without a position
        // (being removed, or waiting for the adapter's pending changes) writes nothing.
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        adapter.items.set(
                position,
                String.valueOf(editable)
        );
    }

    @Override
    public void beforeTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence charSequence, int i, int i2, int i3) {
    }
}
