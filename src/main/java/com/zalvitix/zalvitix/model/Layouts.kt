/*
 * View models for the viewer's layout types, one per type: key and value text, text with m and c,
 * a URL, rows of three values with a small key, four texts with an image token, and file entries.
 * Each passes null to Layout. Data_1L3_2L1 and F1 are row types, not layouts themselves.
 */
package com.zalvitix.zalvitix.model

import java.io.Serializable

class ModelT2(val key: String, val value: String) : Layout(null)

class ModelT2WithOptions(val key: String, val m: String?, val c: String?) : Layout(null)

class ModelUrl(val key: String, val value: String) : Layout(null)

/**
 * list1L3 holds the three values of a row, text3L1 its small key.
 */
class Data_1L3_2L1(val list1L3: List<String>, val text3L1: String)

class Model_1L3_2L1(val key: String, val list: List<Data_1L3_2L1>) : Layout(null)

class Model4T1P(val key: String, val list4T: List<String>, val imageToken: String) : Layout(null)

class F1(
    val key: String,
    val file_field: String,
    val file_token: String,
    val file_type: String,
    val share_mode: Int,
) : Serializable

class ModelF1(val list: ArrayList<F1>) : Layout(null)
