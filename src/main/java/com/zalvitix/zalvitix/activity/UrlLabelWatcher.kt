/*
 * Copies the edited text into the URL element's label after each change, so onUrlSave checks the
 * latest input; the other two callbacks do nothing.
 */
package com.zalvitix.zalvitix.activity

import android.text.Editable
import android.text.TextWatcher
import com.zalvitix.zalvitix.model.InputElement

class UrlLabelWatcher(private val item: InputElement.URL) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        item.label = s.toString()
    }
}
