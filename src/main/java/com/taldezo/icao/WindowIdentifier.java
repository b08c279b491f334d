package com.taldezo.icao;

/** Identifies the window a view is attached to; implemented by {@link WindowToken}, compared with equals. */
public interface WindowIdentifier {
}
