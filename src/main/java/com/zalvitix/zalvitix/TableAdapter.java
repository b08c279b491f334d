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
import com.taldezo.icao.em3;
import com.taldezo.icao.r36;
import com.taldezo.icao.ri2;
import com.google.android.material.textfield.TextInputEditText;
import com.zalvitix.zalvitix.model.TableItem;

import java.util.List;

import kotlin.collections.CollectionsKt___CollectionsKt;

public final class TableAdapter extends RecyclerView.Adapter {

    @em3
    public final List<TableItem> items;
    @em3
    public final ViewBinderHelper viewBinder;

    public TableAdapter(@em3 List<TableItem> list) {
        ri2.p(list, "list");
        this.items = list;
        ViewBinderHelper binder = new ViewBinderHelper();
        binder.setOpenOnlyOne(true);
        this.viewBinder = binder;
    }

    public final class TableViewHolder extends RecyclerView.ViewHolder {
        @em3
        public final LayoutTableBinding binding;

        public TableViewHolder(@em3 LayoutTableBinding binding1){
            super(binding1.getRoot());
            ri2.p(binding1, "binding");
            this.binding = binding1;
        }

        public final void bind(@em3 final TableItem item) {
            ri2.p(item, "item");
            final int position = getBindingAdapterPosition();
            viewBinder.bind(binding.rootView, String.valueOf(position));
            binding.item11.setText(item.getList1L3().get(0));
            binding.item12.setText(item.getList1L3().get(1));
            binding.item13.setText(item.getList1L3().get(2));
            String first = CollectionsKt___CollectionsKt.B2(item.getList2L1());
            binding.item21.setText(first == null ? "" : first);
            TextView textView = binding.item11;
            ri2.o(textView, "binding.item11");
            textView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    item.getList1L3().set(0, String.valueOf(editable));
                }
            });
            TextView textView2 = binding.item12;
            ri2.o(textView2, "binding.item12");
            textView2.addTextChangedListener(new TextWatcher() {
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
            ri2.o(textView3, "binding.item13");
            textView3.addTextChangedListener(new TextWatcher() {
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
            ri2.o(textView4, "binding.item21");
            textView4.addTextChangedListener(new TextWatcher() {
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
                ri2.o(context, "it.context");
                if(items.size() <= 1){
                    Toast.makeText(context, "CAN NOT DELETE ALL ITEM IN TABLE", Toast.LENGTH_SHORT).show();
                } else {
                    int currentPosition = position;
                    items.remove(currentPosition);
                    TableAdapter.this.notifyItemRemoved(currentPosition);
                    TableAdapter.this.notifyItemRangeChanged( currentPosition > 0 ? currentPosition - 1 : currentPosition, items.size() - currentPosition );
                }
            });

            ImageButton addBtn = binding.add;
            addBtn.setOnClickListener(view -> {
                items.add(new TableItem(null, null, 3, null));
                // Notify adapter that a new item is added
                TableAdapter.this.notifyItemInserted(items.size() - 1);
                // Notify adapter that positions of items have changed(since position of add button changed)
                TableAdapter.this.notifyItemRangeChanged(0, items.size());
            });
            ImageButton addButton = binding.add;
            ri2.o(addButton, "binding.add");
            addButton.setVisibility(position == items.size() - 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @em3
    public TableViewHolder onCreateViewHolder(@em3 ViewGroup parent, int viewType) {
        ri2.p(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_table, parent, false);
        int id = R.id.add;
        ImageButton addButton = (ImageButton) r36.a(view, id);
        if (addButton != null) {
            id = R.id.deleteItem;
            FrameLayout deleteItem = (FrameLayout) r36.a(view, id);
            if (deleteItem != null) {
                id = R.id.elementTitle;
                if ((TextView) r36.a(view, id) != null) {
                    id = R.id.item1_1;
                    TextInputEditText item11 = (TextInputEditText) r36.a(view, id);
                    if (item11 != null) {
                        id = R.id.item1_2;
                        TextInputEditText item12 = (TextInputEditText) r36.a(view, id);
                        if (item12 != null) {
                            id = R.id.item1_3;
                            TextInputEditText item13 = (TextInputEditText) r36.a(view, id);
                            if (item13 != null) {
                                id = R.id.item2_1;
                                TextInputEditText item21 = (TextInputEditText) r36.a(view, id);
                                if (item21 != null) {
                                    LayoutTableBinding binding = new LayoutTableBinding((SwipeRevealLayout) view, addButton, deleteItem, item11, item12, item13, item21);
                                    ri2.o(binding, "inflate(LayoutInflater.f….context), parent, false)");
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
    public void onBindViewHolder(@em3 RecyclerView.ViewHolder viewHolder, int position) {
        TableViewHolder holder = (TableViewHolder) viewHolder;
        ri2.p(holder, "holder");
        TableItem item = items.get(position);
        holder.bind(item);
    }
}
