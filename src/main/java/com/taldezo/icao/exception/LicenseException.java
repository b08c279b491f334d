/*
 * Checked exception wrapping a LicenseStatus; getMessage returns the constant's name, so
 * LICENSE_EXPIRED yields the text "LICENSE_EXPIRED".
 */
package com.taldezo.icao.exception;

import androidx.annotation.Nullable;

public class LicenseException extends Exception {
    private final LicenseStatus licenseStatus;

    public LicenseException(LicenseStatus licenseStatus) {
        this.licenseStatus = licenseStatus;
    }

    public LicenseStatus getLicenseStatus() {
        return licenseStatus;
    }

    @Override
    public @Nullable
    String getMessage() {
        return licenseStatus.name();
    }
}
