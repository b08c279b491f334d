package com.taldezo.icao

interface TypedAnnotation : BaseAnnotation {
  /**
   * Adds to BaseAnnotation a Class that each implementation supplies.
   */
  fun getType(): Class<*>
}
