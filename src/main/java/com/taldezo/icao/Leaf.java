/*
 * Holds one immutable index value, given at construction.
 */
package com.taldezo.icao;

/** A node created by {@link Branch} for the index that branch holds. */
public class Leaf {
    public final int index;

    public Leaf(int index) {
        this.index = index;
    }
}
