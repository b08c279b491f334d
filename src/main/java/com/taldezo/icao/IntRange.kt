@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.taldezo.icao

class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1), ClosedRange<Int>, OpenEndRange<Int> {
  /**
   * The exclusive upper bound of the range that includes `last + 1` value.
   * If `last` is [Int.MAX_VALUE],
   * the [endExclusive] property requires the return value to be out of [Int] range, so it throws.
   */
  @Deprecated("Can throw an exception when it's impossible to represent the value with Int type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw.")
  @SinceKotlin("1.7")
  @ExperimentalStdlibApi
  override val endExclusive: Int get() {
    if (last == Int.MAX_VALUE) {
      error("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.")
    }
    return last + 1
  }

  override val start: Int get() = first

  override val endInclusive: Int get() = last

  companion object {
    /** An empty range of values of type Int.  */
    val EMPTY: IntRange = IntRange(1, 0)
  }

  override operator fun contains(value: Int): Boolean = first <= value && value <= last

  override fun isEmpty(): Boolean = first > last

  /**
   * All empty ranges are equal whatever their bounds, so hashCode gives each one -1.
   */
  override fun equals(other: Any?): Boolean =
    other is IntRange && (isEmpty() && other.isEmpty() ||
      first == other.first && last == other.last)

  /**
   * For 1..3 this gives 31 * 1 + 3 = 34.
   */
  override fun hashCode(): Int =
    if (isEmpty()) -1 else (31 * first + last)

  override fun toString(): String = "$first..$last"
}
