/*
 * Holds an immutable triple of an index, a score and a confidence value.
 */
package com.taldezo.icao;

public class Measurement {
    public final int index;

    public final float score;

    public final float confidence;

    public Measurement(int index, float score, float confidence) {
        this.index = index;
        this.score = score;
        this.confidence = confidence;
    }
}
