/*
 * Abstract holder of an integer type that is fixed at construction and readable by subclasses.
 */
package com.taldezo.icao;

/** Base of {@link CodedException}: the type it is created with. */
public abstract class CodedBase {
    public final int type;

    public CodedBase(int type) {
        this.type = type;
    }
}
