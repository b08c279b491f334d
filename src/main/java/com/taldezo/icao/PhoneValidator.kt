/*
 * Rejects null, then trims and requires the whole string to match, so "0123456789" and "123456789"
 * both pass.
 */
package com.taldezo.icao

/**
 * A mobile number as the phone step takes it: ten digits with the leading 0, or the nine after it.
 */
object PhoneValidator {
    private val PHONE = Regex("0?\\d{9}")

    fun isValid(phone: String?): Boolean = phone != null && PHONE.matches(phone.trim())
}
