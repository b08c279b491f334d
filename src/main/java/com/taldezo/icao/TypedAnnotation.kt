package com.taldezo.icao

interface TypedAnnotation : Annotation {
  /**
   * Adds to Annotation a Class that each implementation supplies.
   */
  fun getType(): Class<*>
}
