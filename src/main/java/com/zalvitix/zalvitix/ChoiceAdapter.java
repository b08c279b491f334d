/*
 * Shows an editable list of choice strings as swipe-to-reveal rows, and writes edits and deletions
 * straight back into that list. onCreateViewHolder inflates and binds a row. onBindViewHolder
 * fills the row, attaches a new ChoiceTextWatcher that copies typed text into items, and wires the
 * delete area to onDeleteClicked. The list passed to the constructor is the same object kept in
 * items, so the caller sees every change.
 */
package com.zalvitix.zalvitix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import org.jetbrains.annotations.NotNull;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

public final class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {

    @NotNull
    public final List<String> items;

    /**
     * Keeps each swipe row's open or closed state by key, so a recycled view shows the state of
     * the row it now holds.
     */
    @NotNull
    public final ViewBinderHelper viewBinderHelper;

    public ChoiceAdapter(@NotNull List<String> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        items = list;
        ViewBinderHelper helper = new ViewBinderHelper();
        helper.setOpenOnlyOne(true);
        viewBinderHelper = helper;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NotNull
    @Override
    public ChoiceViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false);
        // Binds the required child views by hand; fails when one is missing from the layout
        int id = R.id.choice;
        TextInputEditText choice = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (choice != null) {
            id = R.id.deleteItem;
            FrameLayout deleteItem = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (deleteItem != null) {
                return new ChoiceViewHolder(
                        new ItemChoiceBinding((SwipeRevealLayout) view, choice, deleteItem)
                );
            }
        }
        // id holds whichever lookup failed, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onBindViewHolder(@NotNull ChoiceViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        final String item = items.get(position);
        // Keys the swipe state by position followed by text, so position 2 holding "Red" gives
        // "2Red"; editing the text or shifting rows changes the key.
        viewBinderHelper.bind(
                holder.binding.getSwipeLayout(),
                (position + item)
        );

        ChoiceTextWatcher textWatcher = new ChoiceTextWatcher(this, holder);

        // Removes the watcher left from an earlier bind, so a recycled view carries only one; the
        // new watcher is added after setText, so filling the field writes nothing back.
        if (holder.textWatcher != null) {
            holder.binding.textInput.removeTextChangedListener(holder.textWatcher);
        }
        holder.textWatcher = textWatcher;
        holder.binding.textInput.setText(item);
        holder.binding.textInput.addTextChangedListener(textWatcher);
        // the row's position is read when it is clicked
        holder.binding.deleteContainer.setOnClickListener(view -> onDeleteClicked(this, holder, textWatcher, holder.getBindingAdapterPosition(), view));
    }

    public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemChoiceBinding binding;
        // the watcher of the row bound last
        ChoiceTextWatcher textWatcher;

        public ChoiceViewHolder(@NotNull ItemChoiceBinding binding) {
            super(binding.getSwipeLayout());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    /**
     * Runs a row's delete click; position is the holder's adapter position, read when the click
     * happens.
     */
    public static final void onDeleteClicked(ChoiceAdapter adapter, ChoiceViewHolder holder, ChoiceTextWatcher textWatcher, int position, View it) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(textWatcher, "$textWatcher");
        // With one item left, the click only shows a toast, so this path never empties the list.
        if (adapter.items.size() <= 1) {
            final Context context = it.getContext();

            Toast.makeText(
                    context,
                    "CAN NOT DELETE ALL CHOICE",
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            // A row without a position (being removed, or waiting for pending changes) deletes nothing.
            if (position == RecyclerView.NO_POSITION) return;
            holder.binding.textInput.removeTextChangedListener(textWatcher);
            adapter.items.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds all remaining rows because each swipe key contains its position; removing
            // index 1 of 4 rebinds indices 0 to 2.
            adapter.notifyItemRangeChanged(0, adapter.items.size());
        }
    }
}
