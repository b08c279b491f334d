/*
 * Helpers that fetch spans of a reified type, by default across the whole text, and convert any
 * CharSequence into a SpannedString.
 */
package com.taldezo.icao

import android.text.Spanned
import android.text.SpannedString

inline fun <reified T : Any> Spanned.spansIn(start: Int = 0, end: Int = length): Array<T> {
    return getSpans(start, end, T::class.java)
}

fun CharSequence.toSpanned(): Spanned {
    return SpannedString.valueOf(this)
}
