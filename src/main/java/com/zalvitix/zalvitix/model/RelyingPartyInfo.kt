/*
 * Pairs a total count with a last-update timestamp that can be shown as text.
 */
package com.zalvitix.zalvitix.model

import com.zalvitix.zalvitix.formatWithPattern
import com.zalvitix.zalvitix.toLocalDateTime

class RelyingPartyInfo(
    val totalRelyingParty: Long,
    private val lastUpdateTime: Long,
) {
    fun getFormattedTime(format: String = "dd-MM-yyyy HH:mm:ss"): String? {
        // A zero or negative timestamp yields null instead of a formatted date.
        if (lastUpdateTime <= 0) return null
        return lastUpdateTime.toLocalDateTime().formatWithPattern(format)
    }
}
