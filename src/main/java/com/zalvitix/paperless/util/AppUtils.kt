/*
 * Runs a suspending block while a WaitingTaskDialog with the given message is showing, and
 * dismisses the dialog when the block returns or throws. It offers an activity receiver, a
 * fragment receiver and a plain function that takes the activity as an argument.
 */
package com.zalvitix.paperless.util

import androidx.appcompat.app.AppCompatActivity
import com.zalvitix.zalvitix.dialog.WaitingTaskDialog
import androidx.fragment.app.Fragment

/**
 * dismiss runs once block ends, also when it throws.
 */
suspend inline fun AppCompatActivity.doWorkWithProgressView(text: String = "", block: suspend () -> Unit) {
    WaitingTaskDialog(this).apply { setMessage(text); show() }
        .run {
            try {
                block()
            } finally {
                dismiss()
            }
        }
}

/**
 * Same as the activity version, with the dialog built from requireActivity().
 */
suspend inline fun Fragment.doWorkWithProgressView(text: String = "", block: suspend () -> Unit) {
    // requireActivity() throws if the fragment is not attached, before any dialog is created.
    WaitingTaskDialog(requireActivity()).apply { setMessage(text); show() }
        .run {
            try {
                block()
            } finally {
                dismiss()
            }
        }
}

/**
 * The activity extension compiles to the same JVM signature as this function, so it needs a
 * distinct JVM name.
 */
@JvmName("doWorkWithProgressViewOf")
suspend inline fun doWorkWithProgressView(activity: AppCompatActivity, text: String = "", block: suspend () -> Unit) =
    activity.doWorkWithProgressView(text, block)
