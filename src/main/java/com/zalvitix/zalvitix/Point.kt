/*
 * An immutable pair of integer coordinates with value equality, so Points with equal x and y match
 * as set elements and map keys.
 */
package com.zalvitix.zalvitix

class Point(val x: Int, val y: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Point

        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        // x combined with y rotated by 16 bits
        return x xor ((y ushr 16) or (y shl 16))
    }

    override fun toString(): String {
        return "Point(x=$x, y=$y)"
    }
}
