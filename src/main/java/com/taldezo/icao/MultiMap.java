package com.taldezo.icao;

import java.util.Map;
import java.util.Set;

public interface MultiMap
{
    Map asMap();

    boolean containsEntry(@NullableElement Object key, @NullableElement Object value);

    boolean removeEntry(@NullableElement Object key, @NullableElement Object value);

    boolean putEntry(Object key, Object value);

    void clear();

    int size();

    Set entries();
}
