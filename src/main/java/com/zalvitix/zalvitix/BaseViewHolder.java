package com.zalvitix.zalvitix;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Row holder of the element list: keeps the row's binding and binds one item into it.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    @NonNull
    public final ViewBinding binding;

    public BaseViewHolder(@NonNull ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public abstract void bind(T item);
}
