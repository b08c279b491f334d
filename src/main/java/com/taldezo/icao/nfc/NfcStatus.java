/*
 * Three mutually exclusive states, each a plain constant with no data.
 */
package com.taldezo.icao.nfc;

/**
 * State of the phone's NFC adapter: present and on, present and off, or absent.
 */
public enum NfcStatus {
    ACTIVE,
    DISABLED,
    NOT_SUPPORTED
}
