package com.taldezo.icao

/** Checked conversion from Int to Char.
 * If the argument is in Char.MIN_VALUE..Char.MAX_VALUE range, it's returned as a Char with the same code,
 * otherwise the function throws IllegalArgumentException. */
@SinceKotlin("1.5")
public fun toChar(code: Int): Char {
  // Valid codes are 0..65535. For example, 65 gives 'A', while -1 or 65536 throw
  // IllegalArgumentException.
  require(code in Char.MIN_VALUE.code..Char.MAX_VALUE.code) { "Invalid Char code: $code" }
  return code.toChar()
}

@SinceKotlin("1.5")
val Char.code: Int
    get() = this.toInt()
