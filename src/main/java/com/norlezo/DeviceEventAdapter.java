/*
 * Gives each DeviceEventListener callback an empty body, so subclasses override only the events
 * they need.
 */
package com.norlezo;

import android.graphics.Bitmap;

public abstract class DeviceEventAdapter implements DeviceEventListener {
    @Override
    public void onMessage(Object context, int code, String message) {
    }

    @Override
    public void onEvent(Object context, IBioMiniDevice.CaptureState state) {
    }

    @Override
    public boolean onImageReceived(Object context, IBioMiniDevice.ImageType imageType, Bitmap bitmap, IBioMiniDevice.CaptureData captureData, IBioMiniDevice.CaptureState state) {
        // By default an image is reported as not handled.
        return false;
    }
}
