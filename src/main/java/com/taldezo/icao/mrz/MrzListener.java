package com.taldezo.icao.mrz;

import java.io.Serializable;

/**
 * A listener to listen to scanner states.
 */
public interface MrzListener extends Serializable {

    /**
     * Triggers a success signal from mrz scanner indicating the provided MrzObject is not null and hopefully valid.
     */
    void onSuccess(MrzObject mrzObject);

    /**
     * Triggers a failure signal, indicating where the failure occurred during the processing.
     */
    default void onFailure(Exception e) {}

    /**
     * Triggers a cancelled signal indicating the previously launched mrz scanning has been cancelled.
     */
    default void onCancelled() {}
}
