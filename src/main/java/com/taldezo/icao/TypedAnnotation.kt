package com.taldezo.icao

interface TypedAnnotation : Annotation {
  /**
   * Adds to BaseAnnotation a Class that each implementation supplies.
   */
  fun getType(): Class<*>
}
