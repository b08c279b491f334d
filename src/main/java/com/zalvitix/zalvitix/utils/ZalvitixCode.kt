package com.zalvitix.zalvitix.utils

/**
 * The issuance payload: the values by kvalue, their format and the title.
 */
class ZalvitixCode(val data: HashMap<String, Any?>, val format: Format, val title: String)
