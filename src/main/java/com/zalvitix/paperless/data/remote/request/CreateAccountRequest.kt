package com.zalvitix.paperless.data.remote.request

/**
 * A new account. idCard names what the account rests on: "EID" (idPicture holds the JWT of the
 * eID check, which carries the e-mail) or "EMAIL" (the e-mail given).
 */
data class CreateAccountRequest(
    val idCard: String,
    val idPicture: String?,
    val password: String,
    val email: String? = null
)
