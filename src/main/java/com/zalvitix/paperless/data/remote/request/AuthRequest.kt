/*
 * Every field except grant_type defaults to null, so each grant sets only its own fields.
 */
package com.zalvitix.paperless.data.remote.request

import com.zalvitix.paperless.util.GrantType

/**
 * Body of the token call: a password grant (username = e-mail) or a refresh-token grant.
 */
data class AuthRequest(
    val grant_type: String,
    val password: String? = null,
    val username: String? = null,
    val refresh_token: String? = null
) {
    companion object {
        /**
         * Builds the refresh grant: only grant_type and refresh_token are set, and password and
         * username stay null.
         */
        fun fromRefreshToken(refreshToken: String) =
            AuthRequest(grant_type = GrantType.TOKEN.type, refresh_token = refreshToken)
    }
}
