package com.taldezo.icao;

import com.google.android.gms.internal.mlkit_vision_face_bundled.zzbl;

public final class ItemView extends IndexedItemIterator {
    public final zzbl items;
    public ItemView(zzbl items, int i) {
        super(items.size(), i);
        this.items = items;
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }
}
