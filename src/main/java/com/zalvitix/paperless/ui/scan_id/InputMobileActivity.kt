/*
 * Collects a phone number, opens a mobile-authentication process through CheckIdVerifier and hands
 * off to VerifyOtpActivity for the OTP step. The ScanId taken from the launching intent carries
 * state through the flow: subject id, identity, JWT, the email requirement and NFC data. When the
 * OTP step succeeds, the returned JWT's document number is checked against the scanned MRZ.
 * Control then goes to email input, NFC scanning or the document info screen, in that order of
 * priority.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.taldezo.icao.PhoneValidator
import com.taldezo.icao.exception.CheckIdException
import com.taldezo.icao.model.v2.request.ProcessType
import com.taldezo.icao.model.v2.response.CreateProcessIdResult
import com.taldezo.icao.nfc.NfcInfo
import com.zalvitix.paperless.util.setFinishOnClick
import com.taldezo.icao.toErrorMessage
import com.taldezo.v2.verifier.CheckIdVerifier
import com.zalvitix.paperless.databinding.ActivityInputMobileBinding
import com.zalvitix.paperless.model.Jwt
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.util.getSerializableExtraCompat
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InputMobileActivity : DisableBackPressActivity<ActivityInputMobileBinding>() {
    /**
     * Lazy, so the intent is read only after the activity exists; the !! means a launch without a
     * "scanId" extra crashes on first access.
     */
    private val scanId by lazy {
        intent.getSerializableExtraCompat<ScanId>("scanId")!!
    }

    /**
     * Acts only on VerifyOtpActivity's own result code with a "JWT" extra; any other result leaves
     * the user on this screen.
     */
    private fun onJwtResult(result: ActivityResult) {
        if (result.resultCode != VerifyOtpActivity.RESULT_CODE) return
        val data = result.data ?: return
        val jwt = data.getStringExtra("JWT") ?: return
        try {
            validateJwt(jwt)
        } catch (e: IllegalArgumentException) {
            // validateJwt throws IllegalArgumentException on a document mismatch, and
            // Base64.decode throws it on malformed input; both show the inline error, while other
            // failures show a toast.
            binding.error.visibility = View.VISIBLE
            return
        } catch (e: Exception) {
            showToast(e.message)
            return
        }

        // Stored before branching so every following screen, and any later createProcess, sees the
        // verified token.
        scanId.jwt = jwt

        if (scanId.requireEmailAuth) {
            val intent = Intent(this, InputEmailActivity::class.java)
            intent.putExtra("scanId", scanId)
            startActivity(intent)
            finish()

            return
        }

        // Reaching this point without a subject id from createProcess gives no way to continue, so
        // the flow ends.
        if (scanId.subjectId == null) {
            showToast("UNKNOWN ERROR")
            finish()
            return
        }

        // NFC data already read earlier skips the chip scan.
        if (scanId.nfcInfo == null) {
            launchNfcScan()
        } else {
            startActivity(IdDocumentInfoActivity.createIntent(this, scanId))
            finish()
        }
    }

    /**
     * For a token "h.p.s", only "p" is decoded and parsed as Jwt. A payload without
     * document_number is accepted. Otherwise the value must equal the MRZ fullDocNo, and a null
     * mrzObject always counts as a mismatch.
     */
    private fun validateJwt(jwt: String) {
        val parts = jwt.split(".")
        // A JWT part is Base64url (RFC 7515), without padding.
        val base64 = Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val jwtPayload = String(base64)
        val gson = Gson()
        val payloadObject = gson.fromJson(jwtPayload, Jwt::class.java)
        val phoneDocumentNumber = payloadObject.document_number ?: return
        if (phoneDocumentNumber != scanId.mrzObject?.fullDocNo) throw IllegalArgumentException("PHONE NUMBER IS NOT MATCH WITH IDENTITY DOCUMENT")
    }

    /**
     * A cancelled scan or missing data ends this activity without going forward; a null nfcInfo is
     * still passed on.
     */
    private fun onNfcResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            val nfcInfo = data.getSerializableExtraCompat<NfcInfo>("nfcInfo")
            val dg3 = data.getStringExtra("dg3")
            scanId.dg3 = dg3
            scanId.nfcInfo = nfcInfo
            startActivity(IdDocumentInfoActivity.createIntent(this, scanId))
            finish()
        } else {
            finish()
        }
    }

    /**
     * Launchers are registered as fields because registration must happen before the activity
     * starts.
     */
    private val verifyOtpLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onJwtResult(result) }

    private val scanNfcLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onNfcResult(result) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setFinishOnClick()
        binding.logout.setOnClickListener { logout() }

        // Scan type 2001 hides logout and relabels the submit button.
        if (scanId.scanType == 2001) {
            binding.logout.visibility = View.GONE
            binding.submit.text = "continue"
        }

        binding.phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit clears the mismatch error, and submit is enabled only while
            // PhoneValidator accepts the text.
            override fun afterTextChanged(s: Editable?) {
                binding.error.visibility = View.INVISIBLE
                binding.submit.isEnabled = PhoneValidator.isValid(s.toString())
            }
        })

        binding.submit.setOnClickListener { onSubmitClick(it) }

    }

    private fun onSubmitClick(view: View) {
        createProcess()
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the activity. An existing JWT means an amend
     * process for the known subject; otherwise the identity is looked up by mobile.
     */
    private fun createProcess() = lifecycleScope.launch {
        try {
            // Without a licence getInstance throws LicenseException, shown like any failure.
            val verifier = CheckIdVerifier.getInstance(applicationContext)
            val phoneNumber = readPhoneNumber()
            val result: CreateProcessIdResult = withContext(Dispatchers.IO) {
                val jwt = scanId.jwt
                if (jwt != null) verifier.createProcessIdForAmend(
                    scanId.subjectId,
                    ProcessType.MOBILE_AUTHENTICATION,
                    phoneNumber,
                    jwt
                )
                else createProcessId(verifier, phoneNumber)
            }
            val processId = result.processId
            showToast("AN OTP HAS BEEN SENT")
            // The OTP screen gets subject, process, JWT, scan type and number, and its result
            // returns to onJwtResult.
            verifyOtpLauncher.launch(
                VerifyOtpActivity.createIntent(
                    this@InputMobileActivity,
                    scanId.subjectId,
                    processId,
                    scanId.jwt,
                    scanId.scanType,
                    VerifyOtpActivity.RESULT_CODE,
                    phoneNumber
                )
            )
        } catch (e: Throwable) {
            // Any failure from lookup to launch becomes a toast, and the user can submit again.
            showToast(e.toErrorMessage())
        }
    }

    /**
     * A known subject gets an authorize process and needs email only if none is on record. An
     * unknown number first gets a new subject holding only the mobile, then a new-identity
     * process, and email is always required.
     */
    @Throws(CheckIdException::class)
    private suspend fun createProcessId(
        verifier: CheckIdVerifier,
        mobile: String
    ): CreateProcessIdResult {
        val identity = withContext(Dispatchers.IO) { verifier.getIdentityByMobile(mobile) }
        scanId.identity = identity
        return if (identity.hasSubjectId()) {
            scanId.requireEmailAuth = !identity.hasEmail()
            scanId.subjectId = identity.information.subject_id
            verifier.createProcessIdForAuthorize(
                scanId.subjectId,
                ProcessType.MOBILE_AUTHENTICATION,
                mobile
            )
        } else {
            scanId.requireEmailAuth = true
            val subjectId = withContext(Dispatchers.IO) {
                CheckIdVerifier.getInstance(applicationContext).createSubjectId(
                    null,
                    mobile,
                    null
                ).subjectId
            }
            scanId.subjectId = subjectId
            verifier.createProcessIdForNewIdentity(
                subjectId,
                ProcessType.MOBILE_AUTHENTICATION,
                mobile
            )
        }
    }

    /**
     * For example, "812345678" becomes "0812345678", while a ten-digit entry passes unchanged.
     */
    private fun readPhoneNumber(): String {
        val phoneNumber = binding.phoneNumber.text.toString()
        // Nine digits means the leading zero was left out
        return if (phoneNumber.length == 9) "0$phoneNumber" else phoneNumber
    }

    /**
     * Supplies the view binding that the base class uses as the content view.
     */
    override fun createBinding() = ActivityInputMobileBinding.inflate(layoutInflater)

    /**
     * Passes the current ScanId, and the scan result returns through scanNfcLauncher to
     * onNfcResult.
     */
    private fun launchNfcScan() {
        val intent = Intent(this, ScanNfcActivity::class.java)
        intent.putExtra("scanId", scanId)
        scanNfcLauncher.launch(intent)
    }
}
