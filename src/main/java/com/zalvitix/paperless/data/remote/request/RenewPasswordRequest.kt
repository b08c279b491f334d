/*
 * Body of the password renewal call; the reset code travels separately.
 */
package com.zalvitix.paperless.data.remote.request

data class RenewPasswordRequest(val newPassword: String)
