package com.zalvitix.zalvitix

import java.util.Date

fun Date.formatDate(): String = DateUtilsKt.formatDate(this)
