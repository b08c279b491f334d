/*
 * Names five decoder states, from INITIALIZED to STOPPED, as enum constants.
 */
package com.zalvitix.zalvitix;

public enum DecoderState {
    INITIALIZED,
    IDLE,
    DECODING,
    DECODED,
    STOPPED
}
