/*
 * Describes how a code's data is shown. Each list entry maps a display key to a Field; its kvalue
 * names the value to look up, and its other members give the type, file details and share mode.
 * Both classes are Serializable.
 */
package com.zalvitix.zalvitix.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Each entry maps one display key to its field description.
 */
@Keep
data class Format(
    val fields: List<Map<String, Field>> = emptyList(),
) : Serializable

@Keep
data class Field(
    val type: String? = null,
    val kvalue: String? = null,
    val m: String? = null,
    val c: String? = null,
    val file_token: String? = null,
    val file_field: String? = null,
    val file_type: String? = null,
    val share_mode: Int? = null,
) : Serializable
