package com.zalvitix.zalvitix.utils

/**
 * The format part of an issuance payload: each entry maps a display key to its field map.
 */
class Format(val fields: MutableList<HashMap<String, Any?>> = mutableListOf())
