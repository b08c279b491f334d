/*
 * On each resume, checks the stored login flag; if it is not set, calls logout to restart at the
 * welcome screen and shows a re-login toast.
 */
package com.zalvitix.paperless.ui.base

import androidx.viewbinding.ViewBinding
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.util.showToast

abstract class RequireAuthActivity<T: ViewBinding> : BaseBindingActivity<T>() {


    override fun onResume() {
        super.onResume()
        if (!PaperlessDemoApp.prefs.isLoggedIn()) {
            logout()
            showToast("PLEASE RE-LOGIN")
        }
    }
}
