/*
 * Shows a searchable, paged list of relying parties and lets the user refresh that data or view an
 * entry's certificate. Each edit of the name field goes through loadRelyingParty, which replaces
 * any running query with a delayed new one and streams its pages into rpAdapter. The update button
 * fetches data inside a coroutine and shows progressView during the fetch.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import com.zalvitix.zalvitix.dialog.WaitingTaskDialog
import com.zalvitix.paperless.ui.base.RequireAuthActivity
import com.zalvitix.paperless.util.base64ToX509Certificate
import com.zalvitix.paperless.util.showToast
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.model.RelyingParty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RelyingPartyActivity : RequireAuthActivity<RelyingPartyBinding>(), RelyingPartyListener {
    private val rpAdapter: RpAdapter by lazy { RpAdapter(this) }
    private val progressView by lazy { WaitingTaskDialog(this) }
    /**
     * Holds the running query coroutine so the next search can cancel it; stays null until the
     * first load.
     */
    private var rpJob: Job? = null

    override fun onRelyingPartySelected(rp: RelyingParty) {
        // If the key does not decode to a certificate, the result is null and nothing is shown.
        rp.key.base64ToX509Certificate()?.let {
            Zalvitix.showCert(this, it)
        }
    }

    override fun createBinding(): RelyingPartyBinding {
        return RelyingPartyBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.rvRelyingParties.adapter = rpAdapter
        rpAdapter.addOnPagesUpdatedListener {
            // Shows the empty-state view when a page update leaves zero items, such as a search
            // with no matches.
            binding.noItem.isVisible = rpAdapter.itemCount == 0
        }
        // The first load has no name, so it queries with an empty string.
        loadRelyingParty()
        binding.btnUpdate.setOnClickListener {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    Zalvitix.getRelyingPartyData(this@RelyingPartyActivity, object : DataCallback {
                        override fun onStart() {
                            progressView.setMessage("UPDATING DATA")
                            progressView.show()
                        }

                        override fun onFinished(isSuccess: Boolean) {
                            // The dialog closes whether the fetch succeeded or failed, and
                            // isSuccess only picks the toast text.
                            progressView.dismiss()
                            this@RelyingPartyActivity.showToast((if (isSuccess) "SUCCESSFUL" else "FAILED").uppercase())
                        }
                    })
                }

            }
        }
        binding.rpName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                loadRelyingParty(s.toString())
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the progress dialog so it does not outlive the activity if an update is still
        // running.
        progressView.dismiss()
    }


    private fun loadRelyingParty(rpName: String? = null) {
        // Cancelling here, combined with the delay, means only the last edit within 500 ms runs a
        // query. For example, typing "abc" quickly cancels the jobs for "a" and "ab".
        rpJob?.cancel()
        rpJob = lifecycleScope.launch {
            // debounce input before querying
            delay(500L)
            // cachedIn(this) ties the paging cache to this job, so the next search discards it.
            val data = Zalvitix.getRelyingParty(applicationContext, rpName ?: "").cachedIn(this)
            data.collectLatest(rpAdapter::submitData)
        }
    }
}
