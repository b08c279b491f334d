package com.taldezo.icao;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n;

/**
 * Message holding a latitude and a longitude.
 */
public final class LocationMessage extends n implements LocationMessageOrBuilder {
    private static final LocationMessage DEFAULT_INSTANCE;
    private double latitude_;
    private double longitude_;
    private int tag_;
    private byte initialized = 2;

    static {
        LocationMessage responseMessage = new LocationMessage();
        DEFAULT_INSTANCE = responseMessage;
        n.z(LocationMessage.class, responseMessage);
    }

    public static LocationMessage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LocationMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final double getLatitude() {
        return this.latitude_;
    }

    public final double getLongitude() {
        return this.longitude_;
    }

    @Override
    public final Object F(int method, Object arg0, Object arg1) {
        int index = method - 1;
        if (index == 0) {
            return Byte.valueOf(this.initialized);
        }
        if (index == 2) {
            Object[] objects = {"", "", ""};
            return n.w(DEFAULT_INSTANCE, "", objects);
        }
        if (index == 3) {
            return new LocationMessage();
        }
        if (index == 4) {
            return new LocationMessageBuilder(null);
        }
        if (index != 5) {
            if (arg0 == null) {
                this.initialized = (byte) 0;
            } else {
                this.initialized = (byte) 1;
            }
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
