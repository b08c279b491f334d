/*
 * Main menu screen that sends each button tap to the ACS reader screen, the Zalvitix screen,
 * Zalvitix code issuance, ID scanning or logout. Every action except logout first checks the
 * session by calling getInfo on the paperless service on the IO dispatcher. Only a 200 response
 * runs the action, a 401 calls logout, and anything else shows a toast. ID scanning also requires
 * NFC to be active before the session check starts. Three buttons are disabled while the check
 * runs and enabled again afterwards.
 */
package com.zalvitix.paperless.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.nfc.NfcStatus
import com.taldezo.v2.CheckId
import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.databinding.ActivityMainBinding
import com.zalvitix.paperless.zalvitix.ui.ZalvitixActivity
import com.zalvitix.paperless.ui.acs.AcsReaderActivity
import com.zalvitix.paperless.ui.base.BaseBindingActivity
import com.zalvitix.paperless.ui.scan_id.ScanInstructionActivity
import com.zalvitix.paperless.util.doWorkWithProgressView
import com.zalvitix.paperless.util.showToast
import com.zalvitix.zalvitix.Zalvitix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseBindingActivity<ActivityMainBinding>() {

    override fun createBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registering this callback makes back close this screen.
        onBackPressedDispatcher.addCallback(this) { finish() }

        binding.btnAcsReader.setOnClickListener(::onAcsClick)
        binding.btnZalvitix.setOnClickListener(::onZalvitixClick)
        binding.btnScanId.setOnClickListener(::onScanIdClick)
        binding.btnIssueCode.setOnClickListener(::onIssueCodeClick)
        binding.btnLogout.setOnClickListener(::onLogoutClick)
    }

    // -------- Click handlers --------
    private fun onAcsClick(@Suppress("UNUSED_PARAMETER") v: View) = runCheckToken { openAcsReader() }
    private fun onZalvitixClick(@Suppress("UNUSED_PARAMETER") v: View) = runCheckToken { openZalvitixActivity() }
    private fun onIssueCodeClick(@Suppress("UNUSED_PARAMETER") v: View) = runCheckToken { issueZalvitixCode() }
    private fun onLogoutClick(@Suppress("UNUSED_PARAMETER") v: View) = logout()

    /**
     * NFC is checked first, so no network request is made when NFC is off or unavailable.
     */
    private fun onScanIdClick(@Suppress("UNUSED_PARAMETER") v: View) = ensureNfcReady {
        runCheckToken { openScanInstruction() }
    }

    // -------- Navigation / Actions --------
    private fun openZalvitixActivity() =
        startActivity(Intent(this@MainActivity, ZalvitixActivity::class.java))

    private fun openAcsReader() =
        startActivity(Intent(this@MainActivity, AcsReaderActivity::class.java))

    private fun issueZalvitixCode() =
        Zalvitix.issueZalvitixCode(this)

    private fun openScanInstruction() =
        startActivity(Intent(this@MainActivity, ScanInstructionActivity::class.java).apply {
            putExtra("scan_type", 2002)
        })

    // -------- Helpers --------
    private fun ensureNfcReady(onReady: () -> Unit) {
        val status = CheckId.getNfcStatus(this)
        // Any status other than ACTIVE or DISABLED gets the not-supported message.
        val msg = when (status) {
            NfcStatus.ACTIVE -> null
            NfcStatus.DISABLED -> "NFC ADAPTER IS NOT ENABLED!"
            else -> "NFC ADAPTER IS NOT SUPPORTED!"
        }
        if (msg != null) {
            showToast(this, msg)
            return
        }
        onReady()
    }

    /**
     * Runs on lifecycleScope, so the coroutine is cancelled when the activity is destroyed and the
     * lines that enable the buttons again are then not reached.
     */
    private fun runCheckToken(onSuccess: suspend () -> Unit) = lifecycleScope.launch {
        // disable buttons
        binding.btnZalvitix.isEnabled = false
        binding.btnScanId.isEnabled = false
        binding.btnIssueCode.isEnabled = false
        doWorkWithProgressView {
            val resGetInfo = withContext(Dispatchers.IO) {
                // Any exception from the request is turned into null, so network failures take the
                // same toast path as a missing response.
                runCatching { PaperlessApiClient.paperlessService.getInfo() }.getOrNull()
            }

            if (resGetInfo == null) {
                showToast(this@MainActivity, "AN OCCURRED ERROR")
                return@doWorkWithProgressView
            }
            // This is checked before the general non-200 case, so a 401 leads to logout instead of
            // an error toast.
            if (resGetInfo.code() == 401) {
                logout()
                return@doWorkWithProgressView
            }
            if (resGetInfo.code() != 200) {
                showToast(this@MainActivity, "AN OCCURRED ERROR")
                return@doWorkWithProgressView
            }
            onSuccess()
        }

        // The early returns above only leave the lambda passed to doWorkWithProgressView, so these
        // lines still run after any response code.
        binding.btnZalvitix.isEnabled = true
        binding.btnScanId.isEnabled = true
        binding.btnIssueCode.isEnabled = true
    }

}
