package com.taldezo.icao;

import android.view.View;

public interface ViewVisitor
{
    /**
     * Performs an operation on a {@link android.view.View}.
     *
     * @param view the {@link android.view.View} that is currently visited
     */
    void visit(@NonNull View view);
}
