// Stand-in for the BioMini vendor SDK's capture listener com.norlezo.e (no registry serves the SDK);
// DeviceEventListener is its readable twin.
package com.norlezo;

import android.graphics.Bitmap;

public interface e {
    /** Capture-state change. */
    void a(Object context, IBioMiniDevice.d state);

    /** An image was captured; returning false hands the state to a(). */
    boolean b(Object context, IBioMiniDevice.a options, Bitmap image, IBioMiniDevice.h info, IBioMiniDevice.d state);

    /** A device message or error. */
    void c(Object context, int code, String message);
}
