/*
 * Shows a movable window over a backing list. setRange checks and stores an offset and a length,
 * and get adds the offset before reading from the list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.taldezo.icao

import java.util.RandomAccess

internal class SubList<E>(val list: List<E>) : AbstractList<E>(), RandomAccess {
  private var _size: Int = 0
  private var fromIndex: Int = 0

  public override val size: Int get() = _size

  public override fun get(index: Int): E {
    // The index is checked against the window size, not the backing list; until setRange runs, the
    // size is 0.
    checkElementIndex(index, size)
    return list[fromIndex + index]
  }

  /** Exposes the elements of [list] from [fromIndex] inclusive to [toIndex] exclusive. */
  fun setRange(fromIndex: Int, toIndex: Int) {
    checkRangeIndexes(fromIndex, toIndex, list.size)
    this.fromIndex = fromIndex
    this._size = toIndex - fromIndex
  }
}
