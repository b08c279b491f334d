/*
 * Four license outcomes, carried by LicenseException and named in its message.
 */
package com.taldezo.icao.exception;

public enum LicenseStatus {
    LICENSE_NOT_FOUND,
    LICENSE_EXPIRED,
    LICENSE_NOT_VALID,
    INVALID_BUNDLE_ID
}
