/*
 * Declares an empty final class with no fields or methods.
 */
package com.taldezo.icao;

public final class Helpers {}
