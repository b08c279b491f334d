package com.taldezo.icao

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

/** Closes [socket] when the timeout fires. */
class SocketTimeout(
  private val socket: Socket
) : Timeout() {
  override fun timedOut() {
    try {
      socket.close()
    } catch (e: java.lang.Exception) {
      logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
    } catch (e: AssertionError) {
      // Only the known Android getsockname AssertionError is logged and dropped; any other
      // AssertionError from close propagates.
      if (e.isAndroidGetsockNameError) {
        logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
      } else {
        throw e
      }
    }
  }

  override fun newTimeoutException(cause: IOException?): IOException =
    SocketTimeoutException("timeout").apply {
      // A null cause is skipped, so no cause is set on the exception.
      if (cause != null) {
        initCause(cause)
      }
    }
}
