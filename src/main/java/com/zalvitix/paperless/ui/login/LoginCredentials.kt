/*
 * Models the three login inputs the code allows: username and password, card number with jwt, or
 * none.
 */
package com.zalvitix.paperless.ui.login

sealed interface LoginCredentials {

  data class PaperlessCredentials(
    val username: String,
    val password: String
  ) : LoginCredentials

  data class SsoCredentials(
    val cardNumber: String,
    val jwt: String
  ) : LoginCredentials

  object EmptyCredentials : LoginCredentials
}
