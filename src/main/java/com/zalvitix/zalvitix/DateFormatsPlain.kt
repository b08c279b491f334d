package com.zalvitix.zalvitix

import java.util.Date

fun formatDate(date: Date): String = DateUtilsKt.formatDate(date)
