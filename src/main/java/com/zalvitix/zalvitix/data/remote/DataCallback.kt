/*
 * Hooks for a data operation; both default to doing nothing.
 */
package com.zalvitix.zalvitix.data.remote

import androidx.annotation.Keep

@Keep
interface DataCallback {
    fun onStart() {}
    fun onFinished(success: Boolean) {}
}
