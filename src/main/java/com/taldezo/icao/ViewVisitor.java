package com.taldezo.icao;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewVisitor
{
    /**
     * Performs an operation on a {@link android.view.View}.
     *
     * @param view the {@link android.view.View} that is currently visited
     */
    void visit(@NonNull View view);
}
