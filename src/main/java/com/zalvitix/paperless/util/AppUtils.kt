package com.zalvitix.paperless.util

import androidx.appcompat.app.AppCompatActivity
import com.taldezo.icao.CustomProgressDialog
import androidx.fragment.app.Fragment

/**
 * dismiss runs only after block returns normally.
 */
suspend inline fun AppCompatActivity.doWorkWithProgressView(text: String = "", block: suspend () -> Unit) {
    CustomProgressDialog(this).apply { setMessage(text); show() }
        .run {
            block()
            dismiss()
        }
}

/**
 * Same as the activity version, with the dialog built from N1().
 */
suspend inline fun Fragment.doWorkWithProgressView(text: String = "", block: suspend () -> Unit) {
    CustomProgressDialog(N1()).apply { setMessage(text); show() }
        .run {
            block()
            dismiss()
        }
}
