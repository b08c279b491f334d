package com.zalvitix.zalvitix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldezo.icao.em3;
import com.taldezo.icao.ri2;
import com.zalvitix.zalvitix.model.Data_1L3_2L1;

import java.util.List;

public final class KeyValueAdapter extends RecyclerView.Adapter {

    @em3
    public List<Data_1L3_2L1> items;

    public KeyValueAdapter(@em3 List<Data_1L3_2L1> list) {
        ri2.p(list, "list");
        this.items = list;
    }

    public static final class KeyValueViewHolder extends RecyclerView.ViewHolder {
        public KeyValueViewHolder(@em3 View view){
            super(view);
            ri2.p(view, "itemView");
        }

        public final void bind(@em3 Data_1L3_2L1 value){
            ri2.p(value, "value");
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
    @em3
    public KeyValueViewHolder onCreateViewHolder(@em3 ViewGroup parent, int viewType) {
        ri2.p(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int layout = R.layout.layout_item_1l3_2l1;

        View inflate = layoutInflater.inflate(layout, parent, false);
        ri2.o(inflate, "inflater.inflate(R.layou…m_1l3_2l1, parent, false)");
        return new KeyValueViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@em3 RecyclerView.ViewHolder viewHolder, int position) {
        KeyValueViewHolder holder = (KeyValueViewHolder) viewHolder;
        ri2.p(holder, "holder");
        Data_1L3_2L1 data = items.get(position);
        holder.bind(data);
    }
}
