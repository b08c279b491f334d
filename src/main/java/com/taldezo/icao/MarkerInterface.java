/*
 * Declares an interface with no methods to implement.
 */
package com.taldezo.icao;

public interface MarkerInterface { }
