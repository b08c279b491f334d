/*
 * Token reply; refresh_token is nullable, since a grant may return none.
 */
package com.zalvitix.paperless.data.remote.response

data class AuthResponse(
    val token_type: String,
    val access_token: String,
    val refresh_token: String?
)
