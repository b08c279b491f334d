/*
 * Holds a key array and an IV array exactly as passed; neither is copied on the way in or out, so
 * the holder and its callers share the same arrays.
 */
package com.taldezo.icao;

public final class KeyIvPair {
    public final byte[] keyBytes;
    public final byte[] ivBytes;

    public KeyIvPair(byte[] keyBytes, byte[] ivBytes) {
        this.keyBytes = keyBytes;
        this.ivBytes = ivBytes;
    }

    public byte[] getKeyBytes() {
        return keyBytes;
    }

    public byte[] getIvBytes() {
        return ivBytes;
    }
}
