package com.zalvitix.zalvitix.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * The body of a code. data is the JSON text of the values, looked up by each field's kvalue.
 */
@Keep
data class ZalvitixData(
    val data: String,
    val format: Format,
    val title: String?,
    val ci: String?,
) : Serializable
