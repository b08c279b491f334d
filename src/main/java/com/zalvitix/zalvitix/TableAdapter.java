/*
 * Backs an editable table in a RecyclerView: each row shows one TableItem as three cells from
 * getList1L3 and one from the first entry of getList2L1, and typing writes straight back into
 * those lists. Rows swipe open to reveal a delete area, and ViewBinderHelper keeps at most one row
 * open. Add and delete change the shared items list and then notify the adapter, so every affected
 * row is bound again, since each bind decides whether its add button shows and which item its
 * watchers write to.
 */
package com.zalvitix.zalvitix;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import org.jetbrains.annotations.NotNull;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvitix.zalvitix.model.TableItem;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class TableAdapter extends RecyclerView.Adapter {

    /**
     * The caller's own list, changed in place by adds, deletes and cell edits, so the caller sees
     * every change.
     */
    @NotNull
    public final List<TableItem> items;
    /**
     * Keeps each row's swipe state by key; with setOpenOnlyOne(true), opening one row closes the
     * row open before it.
     */
    @NotNull
    public final ViewBinderHelper viewBinder;

    public TableAdapter(@NotNull List<TableItem> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
        ViewBinderHelper binder = new ViewBinderHelper();
        binder.setOpenOnlyOne(true);
        this.viewBinder = binder;
    }

    /**
     * An inner class so its listeners can reach items and the adapter's notify methods.
     */
    public final class TableViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final LayoutTableBinding binding;
        // the cells' watchers of the row bound last, removed before the holder is bound again
        private final TextWatcher[] watchers = new TextWatcher[4];

        public TableViewHolder(@NotNull LayoutTableBinding binding){
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(@NotNull final TableItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Captured once per bind and used for the swipe key and the add button; the delete
            // handler reads the position afresh because rows may move after this bind.
            final int position = getBindingAdapterPosition();
            viewBinder.bind(binding.rootView, String.valueOf(position));
            // Detaching the previous watchers must come before setText, or the new text would fire
            // them and overwrite the cells of the item this holder showed before.
            TextView[] cells = {binding.item11, binding.item12, binding.item13, binding.item21};
            for (int i = 0; i < cells.length; i++) {
                if (watchers[i] != null) {
                    cells[i].removeTextChangedListener(watchers[i]);
                }
            }
            // Needs at least three entries in getList1L3, or get throws IndexOutOfBoundsException.
            binding.item11.setText(item.getList1L3().get(0));
            binding.item12.setText(item.getList1L3().get(1));
            binding.item13.setText(item.getList1L3().get(2));
            // An empty getList2L1 shows an empty cell instead of throwing.
            String first = CollectionsKt.firstOrNull(item.getList2L1());
            binding.item21.setText(first == null ? "" : first);
            TextView textView = binding.item11;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.item11");
            // Each watcher is kept in watchers so the next bind can remove it, and it captures
            // this bind's item, so edits go to the item the row shows now.
            textView.addTextChangedListener(watchers[0] = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stores the whole field text after every change, so the list mirrors what is
                    // on screen.
                    item.getList1L3().set(0, String.valueOf(editable));
                }
            });
            TextView textView2 = binding.item12;
            Intrinsics.checkNotNullExpressionValue(textView2, "binding.item12");
            textView2.addTextChangedListener(watchers[1] = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    item.getList1L3().set(1, String.valueOf(editable));
                }
            });
            TextView textView3 = binding.item13;
            Intrinsics.checkNotNullExpressionValue(textView3, "binding.item13");
            textView3.addTextChangedListener(watchers[2] = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    item.getList1L3().set(2, String.valueOf(editable));
                }
            });
            TextView textView4 = binding.item21;
            Intrinsics.checkNotNullExpressionValue(textView4, "binding.item21");
            textView4.addTextChangedListener(watchers[3] = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    item.getList2L1().set(0, String.valueOf(editable));
                }
            });

            FrameLayout frameLayout = binding.deleteItem;
            frameLayout.setOnClickListener(view -> {
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                // Deleting is refused while only one row remains, so the table never becomes
                // empty; with a single row a click only shows a Toast.
                if(items.size() <= 1){
                    Toast.makeText(context, "CAN NOT DELETE ALL ITEM IN TABLE", Toast.LENGTH_SHORT).show();
                } else {
                    int currentPosition = getBindingAdapterPosition();
                    // A row without a position (being removed, or waiting for pending changes) deletes nothing.
                    if (currentPosition == RecyclerView.NO_POSITION) return;
                    items.remove(currentPosition);
                    // notifyItemRemoved drops the row, then the range is rebound; e.g. deleting
                    // position 3 of five rows leaves four, so the range starts at 2 and covers 4 -
                    // 2 = 2 rows, while deleting position 0 rebinds every remaining row.
                    TableAdapter.this.notifyItemRemoved(currentPosition);
                    // From the row above the removed one to the end, so a new last row shows the add button.
                    TableAdapter.this.notifyItemRangeChanged( currentPosition > 0 ? currentPosition - 1 : currentPosition, items.size() - (currentPosition > 0 ? currentPosition - 1 : currentPosition) );
                }
            });

            // Set again on each bind; it appends a new TableItem at the end, and rebinding from 0
            // is what hides the add button on the row that was last before.
            binding.add.setOnClickListener(view -> {
                items.add(new TableItem());
                // Notify adapter that a new item is added
                TableAdapter.this.notifyItemInserted(items.size() - 1);
                // Notify adapter that positions of items have changed(since position of add button changed)
                TableAdapter.this.notifyItemRangeChanged(0, items.size());
            });
            ImageButton addButton = binding.add;
            Intrinsics.checkNotNullExpressionValue(addButton, "binding.add");
            // Only the row bound at the last position shows the add button; with three rows that
            // is position 2. Since position is fixed at bind time, this stays right only while
            // adds and deletes rebind the affected rows.
            addButton.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NotNull
    public TableViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_table, parent, false);
        int id = R.id.add;
        ImageButton addButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (addButton != null) {
            id = R.id.deleteItem;
            FrameLayout deleteItem = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (deleteItem != null) {
                id = R.id.elementTitle;
                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.item1_1;
                    TextInputEditText item11 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                    if (item11 != null) {
                        id = R.id.item1_2;
                        TextInputEditText item12 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                        if (item12 != null) {
                            id = R.id.item1_3;
                            TextInputEditText item13 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                            if (item13 != null) {
                                id = R.id.item2_1;
                                TextInputEditText item21 = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                                if (item21 != null) {
                                    LayoutTableBinding binding = new LayoutTableBinding((SwipeRevealLayout) view, addButton, deleteItem, item11, item12, item13, item21);
                                    Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f….context), parent, false)");
                                    return new TableViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates TableViewHolder.
        TableViewHolder holder = (TableViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        TableItem item = items.get(position);
        holder.bind(item);
    }
}
