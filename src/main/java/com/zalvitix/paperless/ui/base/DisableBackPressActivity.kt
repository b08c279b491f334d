/*
 * Consumes back presses with an enabled, empty callback tied to this activity's lifecycle, so back
 * does not close these screens.
 */
package com.zalvitix.paperless.ui.base

import android.os.Bundle
import androidx.activity.addCallback
import androidx.viewbinding.ViewBinding

abstract class DisableBackPressActivity<T : ViewBinding> : BaseBindingActivity<T>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.onBackPressedDispatcher.addCallback(this) {
            //Lock user on backpressed
        }
    }
}
