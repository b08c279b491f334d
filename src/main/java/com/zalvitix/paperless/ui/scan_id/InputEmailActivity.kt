/*
 * Takes an email for the ScanId passed in, then moves the identity flow through two launched
 * screens. sendEmail gets a process id from the verifier and opens VerifyOtpActivity. When that
 * screen returns, a JWT is stored on scanId, and the flow either launches ScanNfcActivity or, if
 * NFC data is already present, goes straight to IdDocumentInfoActivity. The NFC result fills dg3
 * and nfcInfo before the same hand-off. Both launchers are registered during construction, because
 * registration must happen before the activity starts.
 */
package com.zalvitix.paperless.ui.scan_id

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.taldezo.icao.model.v2.request.ProcessType
import com.taldezo.icao.nfc.NfcInfo
import com.taldezo.v2.verifier.CheckIdVerifier
import com.zalvitix.paperless.ui.base.BaseInputEmailActivity
import com.zalvitix.paperless.util.doWorkWithProgressView
import com.zalvitix.paperless.util.setFinishOnClick
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InputEmailActivity : BaseInputEmailActivity() {
    /**
     * Read lazily, so the intent is first used after creation. The !! throws if the launching
     * intent has no ScanId under "scanId". Both result handlers change this same object, and it is
     * passed whole to the NFC and document-info screens.
     */
    private val scanId by lazy {
        @Suppress("DEPRECATION")
        intent.run { (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra("scanId", ScanId::class.java) else getSerializableExtra("scanId") as? ScanId)!! }
    }

    private val jwtLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onJwtResult(it)
    }
    private val nfcLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onNfcResult(it)
    }

    private fun onNfcResult(result: ActivityResult) {
        val data = result.data
        // A non-OK code or missing data ends this screen without moving on.
        if (result.resultCode == RESULT_OK && data != null) {
            val cardInfo = data.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra("nfcInfo", NfcInfo::class.java)
                else getSerializableExtra("nfcInfo") as? NfcInfo
            }
            // Either extra may be absent. In that case null is stored and replaces any earlier
            // value.
            val dg3 = data.getStringExtra("dg3")
            scanId.dg3 = dg3
            scanId.nfcInfo = cardInfo

            startActivity(IdDocumentInfoActivity.createIntent(this, scanId))
            finish()
        } else {
            finish()
        }
    }

    private fun onJwtResult(result: ActivityResult) {
        // Only the DEFAULT_RESULT_TYPE code passed to VerifyOtpActivity continues the flow. Cancel or any other
        // code leaves this screen open.
        if (result.resultCode != VerifyOtpActivity.DEFAULT_RESULT_TYPE) return
        val data = result.data
        // A missing data intent or a missing "JWT" extra sets jwt to null.
        scanId.jwt = data?.getStringExtra("JWT")

        // Without chip data, the NFC scan runs first, and onNfcResult then goes on to
        // IdDocumentInfoActivity.
        if (scanId.nfcInfo == null) {
            launchNfcScan()
        } else {
            startActivity(IdDocumentInfoActivity.createIntent(this, scanId))
            finish()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setFinishOnClick()
        binding.logout.setOnClickListener { logout() }

        // Scan type 2002 shows the logout button and relabels submit. Other types keep the
        // layout's defaults.
        if (scanId.scanType == 2002) {
            binding.logout.visibility = View.VISIBLE
            binding.submit.text = "continue workflow"
        }
    }


    override suspend fun sendEmail(email: String) {
        doWorkWithProgressView {
            try {
                // Without a licence getInstance throws LicenseException, shown like any failure.
                val verifier = CheckIdVerifier.getInstance(applicationContext)
                // Only scan type 2001 checks the address first. Any exception it throws reaches
                // the catch below, and no process is created.
                if (scanId.scanType == 2001) checkIfEmailExisted(email)
                // The verifier calls run on the IO dispatcher. With no jwt, a new-identity process
                // is created. With a jwt, an amend process is created, which needs a non-null
                // subjectId or !! throws.
                val createProcessRsp = withContext(Dispatchers.IO) {
                    if (scanId.jwt == null) verifier.createProcessIdForNewIdentity(scanId.subjectId, ProcessType.EMAIL_AUTHENTICATION, email)
                    else verifier.createProcessIdForAmend(scanId.subjectId!!, ProcessType.EMAIL_AUTHENTICATION, email, scanId.jwt)
                }
                val processId = createProcessRsp.processId
                showToast("AN EMAIL HAS BEEN SENT")
                // The result code passed here is the one onJwtResult checks for, so the flow
                // continues only if the OTP screen returns that code.
                val intent = VerifyOtpActivity.createIntent(this@InputEmailActivity, scanId.subjectId, processId, scanId.jwt, scanId.scanType, VerifyOtpActivity.DEFAULT_RESULT_TYPE, email)
                jwtLauncher.launch(intent)
            } catch (e: Throwable) {
                showToast(e.message)
            }
        }
    }

    /**
     * Sends the current scanId, jwt included, and the result comes back to onNfcResult.
     */
    private fun launchNfcScan() {
        val intent = Intent(this, ScanNfcActivity::class.java)
        intent.putExtra("scanId", scanId)
        nfcLauncher.launch(intent)
    }
}
