/*
 * Shows each Data_1L3_2L1 entry as a row of one label and three values in a RecyclerView.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder hands the item at that position
 * to the holder, which copies its text into the row's four TextViews.
 */
package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;
import com.zalvitix.zalvitix.model.Data_1L3_2L1;

import java.util.List;

public final class KeyValueAdapter extends RecyclerView.Adapter {

    @NotNull
    public List<Data_1L3_2L1> items;

    public KeyValueAdapter(@NotNull List<Data_1L3_2L1> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.items = list;
    }

    public static final class KeyValueViewHolder extends RecyclerView.ViewHolder {
        public KeyValueViewHolder(@NotNull View view){
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        /**
         * Looks up the four views on every bind and reads entries 0 to 2 of getList1L3, so that
         * list needs at least three entries or get throws IndexOutOfBoundsException.
         */
        public final void bind(@NotNull Data_1L3_2L1 value){
            Intrinsics.checkNotNullParameter(value, "value");
            View view = this.itemView;
            ((TextView) view.findViewById(R.id.smallKey)).setText(value.getText3L1());
            ((TextView) view.findViewById(R.id.value)).setText(value.getList1L3().get(0));
            ((TextView) view.findViewById(R.id.value2)).setText(value.getList1L3().get(1));
            ((TextView) view.findViewById(R.id.value3)).setText(value.getList1L3().get(2));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @NotNull
    public KeyValueViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int layout = R.layout.layout_item_1l3_2l1;

        View inflate = layoutInflater.inflate(layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…m_1l3_2l1, parent, false)");
        return new KeyValueViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns KeyValueViewHolder.
        KeyValueViewHolder holder = (KeyValueViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Data_1L3_2L1 data = items.get(position);
        holder.bind(data);
    }
}
