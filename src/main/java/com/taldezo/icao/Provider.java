/*
 * A single-method source of values of type T, called as needed.
 */
package com.taldezo.icao;

/** Supplies an instance on demand; {@link LazySetProvider} gathers the values of several. */
public interface Provider<T> {
    T get();
}
