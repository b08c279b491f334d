package com.taldezo.core;

/**
 * Marker for anything an {@link ItemGroup} can hold.
 */
public interface Item {
}
