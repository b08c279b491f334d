/*
 * Callback contract for device messages, capture-state changes and received images; only
 * onImageReceived returns a result to its caller.
 */
package com.norlezo;

import android.graphics.Bitmap;

public interface DeviceEventListener {
    public void onMessage(Object context, int code, String message);

    public void onEvent(Object context, IBioMiniDevice.CaptureState state);

    public boolean onImageReceived(Object context, IBioMiniDevice.ImageType imageType, Bitmap bitmap, IBioMiniDevice.CaptureData captureData, IBioMiniDevice.CaptureState state);
}
