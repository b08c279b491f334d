package com.taldezo.icao.listener;

import com.taldezo.icao.exception.LicenseStatus;

/**
 * Interface for listening to events related to the verification
 * (and/or identification) process, such as license errors.
 *
 * @see LicenseStatus
 *
 */
public interface CheckIdListener {

    /**
     * Called when error occurs with provided license
     *
     * @param licenseStatus status of license after license is checked/verified
     */
    default void onLicenseFailure(LicenseStatus licenseStatus) {
        // optional method
    }

}
