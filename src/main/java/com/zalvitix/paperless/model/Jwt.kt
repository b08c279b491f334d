package com.zalvitix.paperless.model

/** The payload claims of an identity JWT that the app reads. */
data class Jwt(val document_number: String?)
