/*
 * Raw-typed map contract whose add, lookup and removal work on key-value pairs, alongside a Map
 * view, entry set, size and clear.
 */
package com.taldezo.icao;

import java.util.Map;
import java.util.Set;
import javax.annotation.CheckForNull;

public interface MultiMap
{
    Map asMap();

    boolean containsEntry(@CheckForNull Object key, @CheckForNull Object value);

    boolean removeEntry(@CheckForNull Object key, @CheckForNull Object value);

    boolean putEntry(Object key, Object value);

    void clear();

    int size();

    Set entries();
}
