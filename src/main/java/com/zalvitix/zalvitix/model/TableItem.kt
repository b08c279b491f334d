package com.zalvitix.zalvitix.model

import java.io.Serializable

/** One table row: three cells on the first line and one on the second. */
data class TableItem(
    val list1L3: MutableList<String> = arrayListOf("", "", ""),
    val list2L1: MutableList<String> = arrayListOf("")
) : Serializable
