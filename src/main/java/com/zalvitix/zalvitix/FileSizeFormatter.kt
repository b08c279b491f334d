package com.zalvitix.zalvitix

import java.util.Locale

/**
 * A byte count as text: "512 B", "1.5 KB", "2.0 MB".
 */
object FileSizeFormatter {
    @JvmStatic
    fun format(size: Long): String {
        if (size < 0) return ""
        if (size < 1024) return "$size B"
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = size / 1024.0
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }
}
