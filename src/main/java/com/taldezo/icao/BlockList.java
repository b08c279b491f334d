/*
 * Namespace for Block, an empty generic marker interface.
 */
package com.taldezo.icao;

/** A list kept in blocks; {@link EditorFactory} passes its blocks to the range and change sinks. */
public final class BlockList {
    public interface Block<T> {
    }
}
