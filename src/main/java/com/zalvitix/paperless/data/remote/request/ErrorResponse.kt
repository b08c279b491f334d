package com.zalvitix.paperless.data.remote.request

/** The server's error body. */
data class ErrorResponse(val error_description: String?)
