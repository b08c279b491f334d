package com.taldezo.icao;

import android.os.Bundle;

public interface Listener {
    void onItemChanged(int item, boolean state);
    void onResult(Event event);
    void onStateSaved(@Nullable2 Bundle bundle);
}
