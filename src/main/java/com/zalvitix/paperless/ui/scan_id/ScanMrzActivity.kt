/*
 * Drives the identity-document check that follows the continue button: it reads the MRZ, looks up
 * the identity, then hands off to NFC and face scans or to contact-input screens. Every step
 * writes into the one mutable scanId, which is passed along in each intent. Control runs through
 * the callbacks in this order: startMrzScan, then process, then openNfcScan, then onNfcScanResult,
 * then onFaceScanResult. Each later step depends on fields set by the earlier ones, such as the
 * auth flags, nfcInfo and jwt.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.ActivityScanMrzBinding
import com.taldezo.icao.model.v2.request.IdentityDocument
import com.taldezo.icao.mrz.MrzListener
import com.taldezo.icao.mrz.MrzObject
import com.taldezo.icao.nfc.NfcInfo
import com.taldezo.v2.CheckId
import com.taldezo.v2.verifier.CheckIdVerifier
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.util.doWorkWithProgressView
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ScanMrzActivity : DisableBackPressActivity<ActivityScanMrzBinding>() {

    // Falls back to a default scan id of type 2002 when none was passed in the intent
    private val scanId by lazy {
        // On API 33 and up the typed overload is used. Below that, the cast uses as?, so an extra
        // of the wrong type also falls back to the default.
        if(Build.VERSION.SDK_INT>=33){
            intent.getSerializableExtra("scanId", ScanId::class.java) ?: ScanId(2002)

        }else{
            intent.getSerializableExtra("scanId") as? ScanId  ?: ScanId(2002)

        }

    }

    /**
     * Both launchers are registered as field initializers because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    private val nfcLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { onNfcScanResult(it) }

    private val faceLauncher = registerForActivityResult(
        StartActivityForResult()
    ) { onFaceScanResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(binding) {
            // Only scan type 2001 hides logout and relabels the button; every other type keeps the
            // layout defaults.
            if (scanId.scanType == 2001) {
                logout.visibility = View.GONE
                continueButton.text = "continue"
            }
            backButton.setOnClickListener(this@ScanMrzActivity::onBackClick)
            logout.setOnClickListener(this@ScanMrzActivity::onLogoutClick)
            continueButton.setOnClickListener(this@ScanMrzActivity::onContinueClick)
        }
    }

    override fun createBinding() = ActivityScanMrzBinding.inflate(layoutInflater)

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onLogoutClick(view: View) {
        logout()
    }

    private fun onContinueClick(view: View) {
        startMrzScan()
    }

    private fun onFaceScanResult(result: ActivityResult) {
        // A cancelled or failed face scan stores nothing and leaves this screen open.
        if (result.resultCode != RESULT_OK) return
        val data = result.data
        val jwt = data?.getStringExtra("JWT")
        scanId.jwt = jwt
        scanId.isFaceAuthorized = true
        // The flags were set in openNfcScan. Mobile is checked first, so when both are required
        // the mobile screen opens.
        if (scanId.requireMobileAuth) {
            openMobileInput()
        } else if (scanId.requireEmailAuth) {
            openEmailInput()
        } else {
            startActivity(IdDocumentInfoActivity.createIntent(this, scanId))
            finish()
        }
    }

    private fun onNfcScanResult(result: ActivityResult) {
        val data = result.data
        // A non-OK result or missing data drops the NFC step silently. A missing or wrongly typed
        // nfcInfo becomes null, yet the face scan still launches.
        if (result.resultCode == RESULT_OK && data != null) {

            val nfcInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getSerializableExtra("nfcInfo", NfcInfo::class.java)
            } else {
                data.getSerializableExtra("nfcInfo") as? NfcInfo
            }

            val dg3 = data.getStringExtra("dg3")
            scanId.dg3 = dg3
            scanId.nfcInfo = nfcInfo
            faceLauncher.launch(ScanFaceActivity.createIntent(this, scanId))
        }
    }

    /**
     * The coroutine runs in lifecycleScope, so it is cancelled if the activity is destroyed
     * mid-lookup.
     */
    private fun process(mrzObject: MrzObject) = lifecycleScope.launch {
        doWorkWithProgressView {
            // The MRZ is stored before the lookup, so it stays in scanId even if the lookup
            // throws.
            scanId.mrzObject = mrzObject

            try {
                val verifier = CheckIdVerifier.getInstance(applicationContext)

                // The verifier call runs on the IO dispatcher to keep it off the main thread.
                val identity = withContext(Dispatchers.IO) {
                    verifier.getIdentity(
                        IdentityDocument(
                            mrzObject.documentType,
                            mrzObject.fullDocNo
                        ),
                        null,
                        null
                    )
                }

                scanId.identity = identity

                // When identity is null, no screen is opened and the user stays here.
                identity?.let {
                    val hasNoInformation = !it.hasInfo()
                    val isEmailVerified = it.hasEmail()
                    val isMobileVerified = it.hasMobile()

                    if (hasNoInformation) {
                        openMobileInput()
                    } else {
                        // Example: an identity with email but no mobile gives requireMobileAuth
                        // true and requireEmailAuth false. For type 2001 it also runs the email
                        // check before the NFC launch.
                        if (scanId.scanType == 2001 && isEmailVerified) {
                            val email = it.information.email
                            checkIfEmailExisted(email)
                        }
                        openNfcScan(it.information.subject_id, !isMobileVerified, !isEmailVerified)
                    }
                }

            } catch (e: Throwable) {
                e.printStackTrace()
                showToast(e.message)
            }
        }
    }

    /**
     * finish removes this screen, so back from the input screen does not return to the scanner.
     */
    private fun openMobileInput() {
        startActivity(Intent(this, InputMobileActivity::class.java).apply {
            putExtra("scanId", scanId)
        })
        finish()
    }

    private fun openEmailInput() {
        startActivity(Intent(this, InputEmailActivity::class.java).apply {
            putExtra("scanId", scanId)
        })
        finish()
    }

    private fun openNfcScan(
        subjectId: String,
        isRequireMobileAuth: Boolean,
        isRequireEmailAuth: Boolean,
    ) {
        // These values are read back in onFaceScanResult once the NFC and face steps have
        // returned.
        scanId.requireMobileAuth = isRequireMobileAuth
        scanId.requireEmailAuth = isRequireEmailAuth
        scanId.subjectId = subjectId
        nfcLauncher.launch(ScanNfcActivity.createIntent(this, scanId))
    }

    private fun startMrzScan() {
        CheckId.startMrz(
            this,
            object : MrzListener {
                // e may be null, in which case the toast shows the text "null".
                override fun onFailure(e: Exception?) {
                    super.onFailure(e)
                    showToast(e.toString())
                }

                override fun onSuccess(mrzObject: MrzObject) {
                    Timber.tag("MRZ").d("onSuccess: $mrzObject")
                    process(mrzObject)
                }
            }
        )
    }
}
