/*
 * messageOf exposes toErrorMessage to Java: the message, or the class name when it is null.
 */
package com.taldezo.icao

/** The text a screen shows for a failure: its message, else its type. */
fun Throwable.toErrorMessage(): String = message ?: javaClass.simpleName

object ThrowableMessages {
    fun messageOf(t: Throwable): String = t.toErrorMessage()
}
