/*
 * Declares the validate hook that every concrete indicator specification must supply.
 */
package com.taldezo.icao;

/** The specification an {@link IndicatorDrawer} draws; it checks its values before each draw. */
public abstract class IndicatorSpec {
    public abstract void validate();
}
