/*
 * Confirmation screen for clearing the whole scan history: Back closes it with nothing changed,
 * and Delete clears all history through Zalvitix and then closes.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.ActivityConfirmDeleteBinding
import com.zalvitix.paperless.ui.base.RequireAuthActivity
import com.zalvitix.zalvitix.Zalvitix
import kotlinx.coroutines.launch

class ConfirmDeleteHistoryActivity : RequireAuthActivity<ActivityConfirmDeleteBinding>() {
    override fun createBinding(): ActivityConfirmDeleteBinding {
        return ActivityConfirmDeleteBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.buttonBack.setOnClickListener(::onCancelClicked)
        binding.buttonDelete.setOnClickListener(::onDeleteAllClicked)
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun onDeleteAllClicked(view: View) {
        // finish follows deleteAllHistory in the same coroutine, so the screen closes only after
        // that call returns.
        lifecycleScope.launch {
            Zalvitix.deleteAllHistory(applicationContext)
            finish()
        }
    }
}
