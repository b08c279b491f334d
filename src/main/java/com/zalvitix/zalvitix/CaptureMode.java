/*
 * Enumerates three capture modes: SINGLE, CONTINUOUS and PREVIEW.
 */
package com.zalvitix.zalvitix;

public enum CaptureMode {

    SINGLE,
    CONTINUOUS,
    PREVIEW
}
