/*
 * An immutable pair of Base64 images, set once by the constructor. It is Serializable, so it can
 * be stored whole in a Bundle or Intent extra.
 */
package com.taldezo.icao.model;

import java.io.Serializable;

/**
 * The left- and right-hand finger images of a DG3 file, each a Base64 JPEG (null when the file
 * holds none for that hand).
 */
public class Fingerprints implements Serializable {
    private final String leftFingerprint;
    private final String rightFingerprint;

    public Fingerprints(String leftFingerprint, String rightFingerprint) {
        this.leftFingerprint = leftFingerprint;
        this.rightFingerprint = rightFingerprint;
    }

    /**
     * Either getter may give null, so check each before decoding.
     */
    public String getLeftFingerprint() {
        return leftFingerprint;
    }

    public String getRightFingerprint() {
        return rightFingerprint;
    }
}
