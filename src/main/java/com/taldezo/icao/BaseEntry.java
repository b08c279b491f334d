package com.taldezo.icao;

/** Base of {@link ContentEntry}. */
public interface BaseEntry {
}
