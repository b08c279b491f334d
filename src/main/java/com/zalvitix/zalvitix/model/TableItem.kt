package com.zalvitix.zalvitix.model

import java.io.Serializable

/**
 * One table row: three values and one small key.
 */
data class TableItem(
    val list1L3: MutableList<String> = mutableListOf("", "", ""),
    val list2L1: MutableList<String> = mutableListOf(""),
) : Serializable
