/*
 * Wraps the WindowId of a view so that two tokens compare equal when their views belong to the
 * same window. The id is captured once, in the constructor. Because of that, a later change to the
 * view's window does not update the token.
 */
package com.taldezo.icao;

import android.view.View;
import android.view.WindowId;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Identifies the window a view is attached to by its {@link WindowId}.
 */
@RequiresApi(18)
public class WindowToken implements WindowIdentifier {
    public final WindowId windowId;

    /**
     * The view's window id is read once, here, at construction.
     */
    public WindowToken(@NonNull View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object other) {
        // Equality depends only on the captured WindowId, never on the view itself.
        return (other instanceof WindowToken) && ((WindowToken) other).windowId.equals(windowId);
    }

    @Override
    public int hashCode() {
        // Uses the same hash as the WindowId, which keeps it consistent with equals.
        return windowId.hashCode();
    }
}
