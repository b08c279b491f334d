package com.taldezo.icao

/**
 * An empty class.
 */
class EmptyMarker
