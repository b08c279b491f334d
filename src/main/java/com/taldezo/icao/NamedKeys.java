package com.taldezo.icao;

import java.util.Set;

/**
 * Provides a set of keys.
 */
@Deprecated
public interface NamedKeys
{
    /**
     * Returns the keys.
     *
     * @return the keys
     */
    Set<String> getKeys();
}
