/*
 * Callbacks for a face scan. onResult must be implemented, while failure and cancellation default
 * to doing nothing.
 */
package com.taldezo.v2.face;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import com.taldezo.icao.listener.CheckIdListener;
import com.taldezo.icao.model.TransactionInfo;

import java.io.File;

public interface FaceListener extends CheckIdListener {
    void onResult(@NonNull TransactionInfo transactionInfo, File file, Bitmap bitmap);
    default void onFailure(FaceException error) {}
    default void onCancelled() {}
}
