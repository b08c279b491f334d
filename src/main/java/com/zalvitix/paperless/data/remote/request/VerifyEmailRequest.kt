package com.zalvitix.paperless.data.remote.request

/** An e-mail address, with the code mailed to it when verifying. */
data class VerifyEmailRequest(val email: String, val code: String? = null)
