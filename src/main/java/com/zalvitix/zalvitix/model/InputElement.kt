/*
 * Models the elements a user fills in to issue a credential, each subclass holding its own
 * editable values with defaults. Every instance gets a fresh random kvalue at construction.
 * Because the class is Serializable, that key survives serialization instead of being regenerated.
 * Several kinds share the t2 layout type.
 */
package com.zalvitix.zalvitix.model

import java.io.Serializable
import java.util.UUID

/**
 * One element of a credential being issued. [kvalue] is the element's own key in the issued
 * data; [generateType] is the layout type the viewer draws it with.
 */
sealed class InputElement(val generateType: String) : Serializable {
    val kvalue: String = UUID.randomUUID().toString()

    class BoldLabel(var label: String = "") : InputElement("t2")

    class Text(var label: String = "", var value: String = "") : InputElement("t2")

    class URL(var label: String = "", var url: String = "") : InputElement("url")

    class Date(var label: String = "", var date: java.util.Date = java.util.Date()) : InputElement("t2")

    /**
     * As a data class, Choice compares only label, choices and selectedIndex; kvalue is not part
     * of its equality.
     */
    data class Choice(
        var label: String = "",
        var choices: MutableList<String> = ArrayList(),
        var selectedIndex: Int = 0
    ) : InputElement("t2")

    class T4T1p(
        var label: String = "",
        var listText: MutableList<String> = arrayListOf("", "", "", ""),
        var picture: String? = null
    ) : InputElement("4T1p")

    class Type4T1P(
        var label: String = "",
        var listText: MutableList<String> = arrayListOf("", "", "", ""),
        var picture: String? = null
    ) : InputElement("4T1P")

    class Table(
        var label: String = "",
        var list: MutableList<TableItem?> = arrayListOf(TableItem())
    ) : InputElement("1l3-2l1")

    /**
     * The default field name is file_ followed by the 32 hex digits of a UUID with its dashes
     * removed.
     */
    class File(
        var fileField: String = "file_" + UUID.randomUUID().toString().replace("-", ""),
        var fileName: String? = null,
        var fileUri: String? = null,
        var size: Int = 0
    ) : InputElement("f1")

    object Spacer : InputElement("t2") {
        // Returns the single instance on deserialization, so Spacer stays one object and identity
        // checks keep working.
        private fun readResolve(): Any = Spacer
    }
}
