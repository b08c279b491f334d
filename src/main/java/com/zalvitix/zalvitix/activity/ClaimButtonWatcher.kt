/*
 * Keeps the claim button enabled only while the watched text is exactly 8 characters long. For
 * example, 7 or 9 characters disable it; the other callbacks do nothing.
 */
package com.zalvitix.zalvitix.activity

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

internal class ClaimButtonWatcher(
    private val button: Button
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        button.isEnabled = s != null && s.length == 8
    }
}
