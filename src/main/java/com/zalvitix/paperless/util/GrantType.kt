/*
 * Pairs each grant type with its lowercase string in type.
 */
package com.zalvitix.paperless.util

enum class GrantType(val type: String) {
    PASSWORD("password"),
    CLIENT_CREDENTIAL("client_credential"),
    TOKEN("refresh_token");
}
