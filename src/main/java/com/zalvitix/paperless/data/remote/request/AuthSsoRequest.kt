package com.zalvitix.paperless.data.remote.request

/** Sign-in with the JWT of an eID face check. */
data class AuthSsoRequest(val jwt: String)
