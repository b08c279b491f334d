/*
 * Reads or overwrites a whole file as text; both calls throw when the file cannot be opened.
 */
package com.taldezo.icao

import java.io.File

/** Reads and writes the kernel's switch files under /sys (the handheld's USB and finger power). */
object SysfsUtils {
    fun read(path: String): String = File(path).readText()

    fun write(path: String, value: String) = File(path).writeText(value)
}
