/*
 * Carries the access_token of an authorization reply, which may be null.
 */
package com.zalvitix.zalvitix.model

import androidx.annotation.Keep

@Keep
data class AuthResponse(val access_token: String?)
