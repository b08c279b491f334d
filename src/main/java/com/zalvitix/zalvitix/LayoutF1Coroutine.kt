package com.zalvitix.zalvitix

import android.view.View
import com.zalvitix.zalvitix.model.F1

/**
 * Wraps loadMetadata on the layout so it runs as a suspend call.
 */
private class LayoutF1Coroutine(
    private val layout: FileItemView,
    private val view: View,
    private val model: F1,
) {
    suspend operator fun invoke() {
        layout.loadMetadata(view, model)
    }
}
