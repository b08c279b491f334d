package com.zalvitix.zalvitix

import android.view.View
import com.zalvitix.zalvitix.model.F1

/**
 * Wraps setMetadata on the layout so it runs as a suspend call.
 */
internal class LayoutF1Coroutine(
    private val layout: LayoutF1,
    private val view: View,
    private val model: F1,
) {
    suspend operator fun invoke() {
        layout.setMetadata(view, model)
    }
}
