/*
 * Turns Base45 text back into bytes. The input is read in groups of three characters, least
 * significant digit first, with a shorter last group. Each group's value is checked against what
 * its bytes can hold. A character outside the alphabet, a length leaving one character over, or an
 * out-of-range group throws IllegalArgumentException.
 */
package com.zalvitix.zalvitix.decoder

import java.io.ByteArrayOutputStream

/**
 * Base45 (RFC 9285): each two bytes become three characters of the 45-character alphabet, a
 * last single byte two characters.
 */
object Base45 {
    private const val ALPHABET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:"

    fun decode(text: String): ByteArray {
        if (text.length % 3 == 1) throw IllegalArgumentException("Invalid Base45 length")
        val out = ByteArrayOutputStream()
        var i = 0
        while (i < text.length) {
            val chunk = minOf(3, text.length - i)
            var value = 0
            var factor = 1
            for (j in 0 until chunk) {
                val digit = ALPHABET.indexOf(text[i + j])
                if (digit < 0) throw IllegalArgumentException("Invalid Base45 character")
                // Example: "123" gives 1 + 2·45 + 3·2025 = 6166 = 0x1816, written as 0x18 then
                // 0x16. Empty text gives an empty array.
                value += digit * factor
                factor *= 45
            }
            if (chunk == 3) {
                // Three digits can reach 44·(1 + 45 + 2025) = 91124, so groups above 0xFFFF are
                // rejected. Likewise two digits reach 2024, so "5A" (5 + 10·45 = 455) fails the
                // 0xFF check.
                if (value > 0xFFFF) throw IllegalArgumentException("Invalid Base45 value")
                out.write(value shr 8)
                out.write(value and 0xFF)
            } else {
                if (value > 0xFF) throw IllegalArgumentException("Invalid Base45 value")
                out.write(value)
            }
            i += chunk
        }
        return out.toByteArray()
    }
}
