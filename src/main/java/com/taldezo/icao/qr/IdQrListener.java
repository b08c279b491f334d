/*
 * Callback that receives parsed QR data; the failure callback does nothing unless overridden.
 */
package com.taldezo.icao.qr;

import java.io.Serializable;

public interface IdQrListener extends Serializable {
    void onSuccess(IdQrData mIdQrData);
    default void onFailure(Exception e) {
    }
}
