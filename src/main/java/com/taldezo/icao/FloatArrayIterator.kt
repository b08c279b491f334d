/*
 * Walks a FloatArray from the front, keeping a cursor index that hasNext compares with the array
 * size.
 */
package com.taldezo.icao

import java.util.NoSuchElementException

internal class FloatArrayIterator(private val array: FloatArray) : FloatIterator() {
  private var index = 0
  override fun hasNext(): Boolean = index < array.size

  override fun nextFloat(): Float {
    try {
      return array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
      // Undoing the increment keeps the cursor at the array end after a failed call.
      index--
      throw NoSuchElementException(e.message)
    }
  }
}
