/*
 * Wraps one value, which toString shows as Empty[value].
 */
package com.taldezo.icao

class Empty(@JvmField val locked: Any) {
    override fun toString(): String {
        return "Empty[$locked]"
    }
}
