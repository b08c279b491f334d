// Stand-in for the BioMini vendor SDK's listener adapter com.norlezo.b (no registry serves the SDK);
// DeviceEventAdapter is its readable twin: every callback is empty and b() returns false.
package com.norlezo;

import android.graphics.Bitmap;

public class b implements e {
    @Override
    public void a(Object context, IBioMiniDevice.d state) {
    }

    @Override
    public boolean b(Object context, IBioMiniDevice.a options, Bitmap image, IBioMiniDevice.h info, IBioMiniDevice.d state) {
        return false;
    }

    @Override
    public void c(Object context, int code, String message) {
    }
}
