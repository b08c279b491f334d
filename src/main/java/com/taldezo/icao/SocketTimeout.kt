/*
 * Defines an okio AsyncTimeout that closes its socket when the deadline fires and reports timeouts
 * as SocketTimeoutException. Failures while closing are logged as warnings rather than thrown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.taldezo.icao

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level
import java.util.logging.Logger
import okio.AsyncTimeout
import okio.isAndroidGetsocknameError

private val logger = Logger.getLogger("okio.Okio")

/** Closes [socket] when the timeout fires. */
class SocketTimeout(
  private val socket: Socket
) : AsyncTimeout() {
  override fun timedOut() {
    try {
      socket.close()
    } catch (e: java.lang.Exception) {
      logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // Only the AssertionError matched by isAndroidGetsocknameError is logged; any other
      // AssertionError is rethrown.
      if (e.isAndroidGetsocknameError) {
        logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }

  // When a cause is given, it is attached so callers can see the underlying IOException.
  override fun newTimeoutException(cause: IOException?): IOException =
    SocketTimeoutException("timeout").apply {
      if (cause != null) {
        initCause(cause)
      }
    }
}
