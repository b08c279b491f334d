/*
 * Shows the instruction screen before scanning and starts ScanMrzActivity with a new ScanId
 * carrying the scan type from the launching Intent. Back finishes this screen, logout calls the
 * inherited logout, and continue launches the MRZ scan.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.databinding.ScanInstructionBinding
import com.zalvitix.paperless.ui.base.DisableBackPressActivity

/*
Instructions shown before scanning, then continues to the MRZ scan

* */
class ScanInstructionActivity : DisableBackPressActivity<ScanInstructionBinding>() {
    /**
     * Read lazily because the intent is only usable once the activity exists; a missing
     * "scan_type" extra falls back to 2002.
     */
    private val scanType by lazy { intent.getIntExtra("scan_type", 2002) }

    override fun createBinding() = ScanInstructionBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scan type 2001 hides logout and relabels the continue button, while any other value
        // keeps the layout's defaults.
        if(scanType == 2001) {
            binding.logout.visibility = View.GONE
            binding.continueButton.text = "continue"
        }
        binding.backButton.setOnClickListener(this::onBackClick)
        binding.logout.setOnClickListener(this::onLogoutClick)
        binding.continueButton.setOnClickListener(this::onContinueClick)

        binding.instructionText.text = if(PaperlessDemoApp.fingerPowerAvailable) {
            "SCAN YOUR BIOMETRICS FOR COMPARISON WITH YOUR ID DOCUMENT PHOTO"
        } else {
            "SCAN YOUR FACE FOR COMPARISON WITH YOUR ID DOCUMENT PHOTO"
        }
    }

    private fun onBackClick(v: View){
        finish()
    }

    private fun onLogoutClick(v: View) {
        logout()
    }

    private fun onContinueClick(v: View) {
        launchScanMrz()
    }

    private fun launchScanMrz() {
        val intent = Intent(this, ScanMrzActivity::class.java)
        // Only scanType is set here, so every other ScanId field starts at its default.
        intent.putExtra("scanId", ScanId(scanType))
        startActivity(intent)
    }
}
