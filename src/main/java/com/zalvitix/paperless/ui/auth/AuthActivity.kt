/*
 * Collects an e-mail address and then one biometric proof, and hands the resulting JWT back to the
 * caller as the activity result. The proof is a face scan, or a left or right fingerprint when the
 * ID document has dg3 data and a scanner is found. Typing sets emailValid, and updateButtons
 * combines it with scannerAvailable to enable the buttons. onResume writes "1" to the two sysfs
 * switch files and starts the scanner setup coroutine, which fills device; onDestroy writes "0"
 * back. A face success goes through FaceResultListener and a fingerprint capture through process,
 * and both end in returnResult.
 */
package com.zalvitix.paperless.ui.auth

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.ActivityAuthBinding
import com.zalvitix.zalvitix.dialog.WaitingTaskDialog
import com.taldezo.icao.SysfsUtils
import com.taldezo.icao.exception.LicenseStatus
import com.taldezo.icao.model.FaceResult
import com.taldezo.icao.model.TransactionInfo
import com.taldezo.icao.utils.FaceMethod
import com.taldezo.v2.CheckId
import com.taldezo.v2.face.FaceException
import com.taldezo.v2.face.FaceListener
import com.taldezo.v2.face.FaceScanOptions
import com.taldezo.v2.verifier.CheckIdVerifier
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.model.IdDocument
import com.zalvitix.paperless.ui.base.RequireAuthActivity
import com.zalvitix.paperless.ui.confirm_workflow.FileDataType
import com.zalvitix.paperless.util.isValidEmail
import com.zalvitix.paperless.util.showToast
import com.norlezo.IBioMiniDevice
import com.norlezo.IUsbEventHandler
import com.norlezo.a
import com.norlezo.b
import com.norlezo.android.BioMiniJni
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthActivity : RequireAuthActivity<ActivityAuthBinding>() {

    /**
     * Null until the first resume with dg3 data, then replaced on each setup; while it is null,
     * onDestroy's call on it does nothing.
     */
    private var scannerManager: a? = null

    /**
     * Scanner device obtained from [scannerManager].
     **/
    private var device: IBioMiniDevice? = null

    override fun createBinding(): ActivityAuthBinding {
        return ActivityAuthBinding.inflate(layoutInflater)
    }

    /**
     * Read once on first use. The caller must put a Serializable IdDocument under "idDocument", or
     * the !! throws. From Android 13 (TIRAMISU) the typed getSerializableExtra overload is used,
     * and older versions cast the untyped result.
     */
    private val idDocument: IdDocument by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra(
            "idDocument",
            IdDocument::class.java
        ) else intent.getSerializableExtra("idDocument") as? IdDocument)!!
    }

    /**
     * May be null; it is passed unchanged to the face scan options and to verifyFingerprint.
     */
    private val subjectId: String? by lazy {
        intent.getStringExtra("subjectId")
    }

    /**
     * Both flags feed updateButtons: the face button needs only emailValid, while the finger
     * buttons need both.
     */
    private var emailValid = false
    private var scannerAvailable = false

    /**
     * One dialog serves scanner setup, fingerprint capture and verification; each path sets its
     * own message and dismisses it at the end.
     */
    private val customProgressView by lazy { WaitingTaskDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs on every edit, so the buttons follow the current text; for example, clearing a
            // valid address disables all three buttons at once.
            override fun afterTextChanged(s: Editable?) {
                emailValid = s.toString().isValidEmail()
                updateButtons()
            }
        })

        binding.nextButton.setOnClickListener(::onNextClick)
        binding.cancelButton.setOnClickListener(::onCancelClick)
        binding.faceButton.setOnClickListener(::onScanClick)
        binding.leftFingerButton.setOnClickListener(::onLeftFingerClick)
        binding.rightFingerButton.setOnClickListener(::onRightFingerClick)
    }

    override fun onDestroy() {
        super.onDestroy()

        customProgressView.dismiss()

        // The trimmed value is compared first, so a file that already holds "0" is not written
        // again. h() sits inside the same try, so it is skipped when either sysfs step throws.
        if (PaperlessDemoApp.fingerPowerAvailable) {
            try {
                if (SysfsUtils.read("/sys/class/usb_switch/phy/usb_host_mode_switch")
                        .trim() != "0"
                ) SysfsUtils.write(
                    "/sys/class/usb_switch/phy/usb_host_mode_switch", "0"
                )

                if (SysfsUtils.read(
                        "/sys/class/usb_switch/phy/finger_power"
                    ).trim() != "0"
                ) SysfsUtils.write(
                    "/sys/class/usb_switch/phy/finger_power", "0"
                )

                scannerManager?.h()
            } catch (t: Throwable) {
                // failures are ignored
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Same pattern as onDestroy but with "1". The dg3 check below runs whether or not these
        // writes succeeded.
        if (PaperlessDemoApp.fingerPowerAvailable) {
            try {
                if (SysfsUtils.read("/sys/class/usb_switch/phy/usb_host_mode_switch")
                        .trim() != "1"
                ) SysfsUtils.write(
                    "/sys/class/usb_switch/phy/usb_host_mode_switch", "1"
                )

                if (SysfsUtils.read(
                        "/sys/class/usb_switch/phy/finger_power"
                    ).trim() != "1"
                ) SysfsUtils.write(
                    "/sys/class/usb_switch/phy/finger_power", "1"
                )
            } catch (t: Throwable) {
                // failures are ignored
            }
        }

        // Fingerprint setup runs only when the document carries dg3 data. Otherwise
        // scannerAvailable stays false and both finger buttons stay disabled. It runs again on
        // every resume and replaces scannerManager (releasing the previous one) each time.
        idDocument.dg3.let {
            if (!it.isNullOrBlank()) {
                setupNorlezoFingerprintScanner()
            }
        }
    }

    private fun updateButtons() {
        binding.faceButton.isEnabled = emailValid
        binding.leftFingerButton.isEnabled = scannerAvailable && emailValid
        binding.rightFingerButton.isEnabled = scannerAvailable && emailValid
    }

    fun onNextClick(view: View) {
        goNext()
    }

    /**
     * Next goes on with the face scan, the proof every device can give, once the e-mail is valid
     * (the rule that enables the face button).
     */
    private fun goNext() {
        if (emailValid) onScanClick(binding.faceButton)
    }

    fun onCancelClick(view: View) {
        finish()
    }

    /**
     * The trimmed e-mail is fixed in the listener when the scan starts, so edits made during the
     * scan do not change the returned value.
     */
    fun onScanClick(view: View) {
        val email = binding.email.text.toString().trim()

        CheckId.startFaceScan(
            this,
            FaceScanOptions.Builder(FaceMethod.KYC)
                .setCornerRadius(20)
                .setCardNumber(idDocument.id)
                .setSubjectId(subjectId)
                .build(),
            FaceResultListener(
                activity = this,
                email = email
            )
        )
    }

    fun onLeftFingerClick(view: View) {
        verifyFingerprint(isLeft = true)
    }

    fun onRightFingerClick(view: View) {
        verifyFingerprint(isLeft = false)
    }

    /**
     * Only FaceResult.OK leads to returnResult; any other result leaves the activity open without
     * a message. Failures and licence problems are shown as the toString of their argument, which
     * reads "null" when the argument is null.
     */
    class FaceResultListener(
        private val activity: AuthActivity,
        private val email: String,
    ) : FaceListener {

        override fun onResult(transactionInfo: TransactionInfo, file: File?, bitmap: Bitmap?) {
            if (transactionInfo.getFaceResult() == FaceResult.OK) {
                activity.returnResult(FileDataType.FACE, transactionInfo.getJWT(), email)
            }
        }

        override fun onFailure(error: FaceException?) {
            super.onFailure(error)

            showToast(activity, error.toString())
        }

        override fun onLicenseFailure(licenseStatus: LicenseStatus?) {
            showToast(activity, licenseStatus.toString())
        }
    }

    /**
     * This is the shared end point of the face and fingerprint paths. The caller reads
     * fileDataType, jwt and email from the result intent, and finish closes the activity right
     * after.
     */
    private fun returnResult(fileDataType: FileDataType, jwt: String, email: String) {
        val intent = Intent()
        intent.putExtra("fileDataType", fileDataType)
        intent.putExtra("jwt", jwt)
        intent.putExtra("email", email)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Runs in lifecycleScope on the main thread. A fresh UsbScannerManager is asked once with
     * i(0), and if that yields no device, once more after 5 seconds. Only the retry path shows the
     * "isScannerAvailable" toast; a first-try success just enables the buttons and closes the
     * dialog.
     */
    private fun setupNorlezoFingerprintScanner() = lifecycleScope.launch {
        // The manager of an earlier resume is released before it is replaced.
        scannerManager?.h()
        scannerManager = UsbScannerManager(applicationContext)

        val manager = scannerManager ?: return@launch

        customProgressView.setMessage("Initializing scanner".uppercase())
        customProgressView.show()

        device = manager.i(0)

        if (device != null) {
            scannerAvailable = true
            updateButtons()
            customProgressView.dismiss()

            return@launch
        } else {
            // delay suspends without blocking the main thread, and lifecycleScope cancels the
            // coroutine if the activity is destroyed meanwhile.
            delay(5000)
        }

        device = scannerManager?.i(0)
        // The retry result decides scannerAvailable either way, so a failed retry leaves the
        // finger buttons disabled.
        scannerAvailable = device != null

        updateButtons()

        showToast(this@AuthActivity, "isScannerAvailable $scannerAvailable")

        customProgressView.dismiss()
    }

    /**
     * K is called with image flip, timeout, sensitivity and template type values, then q with
     * options, a callback object and true. The callback's b passes the template bytes to process,
     * and its c toasts the upper-cased text from BioMiniJni.a(errorCode). With no device, a toast
     * says it is not connected. Every path here dismisses the dialog.
     */
    private fun verifyFingerprint(isLeft: Boolean) = lifecycleScope.launch {
        customProgressView.setMessage("PUT YOUR ${if (isLeft) "LEFT" else "RIGHT"} FINGERPRINT ON THE SENSOR")

        with(customProgressView) {
            show()
        }

        // Read at tap time, so the returned e-mail is what the field held when capture began.
        val email = binding.email.text.toString().trim()

        device.let {
            if (it != null) {
                try {

                    val options: IBioMiniDevice.a = IBioMiniDevice.a().apply {
                        c.a = true
                    }

                    it.K(
                        IBioMiniDevice.f(IBioMiniDevice.ParameterType.IMAGE_FLIP, 0L)
                    )

                    it.K(
                        IBioMiniDevice.f(IBioMiniDevice.ParameterType.TIMEOUT, 10000L)
                    )

                    it.K(
                        IBioMiniDevice.f(IBioMiniDevice.ParameterType.SENSITIVITY, 7L)
                    )

                    it.K(
                        IBioMiniDevice.f(
                            IBioMiniDevice.ParameterType.TEMPLATE_TYPE,
                            IBioMiniDevice.TemplateType.ISO19794_2.m()
                        )
                    )

                    it.q(
                        options,
                        object : b() {
                            override fun b(
                                context: Any?,
                                option: IBioMiniDevice.a?,
                                capturedImage: Bitmap?,
                                capturedTemplate: IBioMiniDevice.h?,
                                fingerState: IBioMiniDevice.d?
                            ): Boolean {
                                // This runs on the main thread through lifecycleScope. dismiss
                                // comes only after process returns, so the VERIFYING message stays
                                // up during verification.
                                lifecycleScope.launch {
                                    process(capturedTemplate?.a, isLeft, email)

                                    customProgressView.dismiss()
                                }

                                return true
                            }

                            override fun c(
                                context: Any?,
                                errorCode: Int,
                                message: String?
                            ) {
                                super.c(context, errorCode, message)

                                lifecycleScope.launch {
                                    showToast(
                                        this@AuthActivity,
                                        BioMiniJni.a(errorCode).uppercase()
                                    )

                                    customProgressView.dismiss()
                                }
                            }
                        },
                        true
                    )
                } catch (e: Exception) {
                    // An exception without a message shows no toast, but the dialog is still
                    // dismissed.
                    e.message?.let { message -> showToast(this@AuthActivity, message) }

                    customProgressView.dismiss()
                }
            } else {
                showToast(
                    this@AuthActivity,
                    "Device is not connected".uppercase()
                )

                customProgressView.dismiss()
            }
        }
    }

    /**
     * A null template toasts "SCAN FAILED" and stops. Otherwise the message switches to VERIFYING
     * and the Base64 template goes to CheckIdVerifier. A thrown error becomes a toast of its
     * message, and a null JWT becomes "VERIFICATION FAILED". Only a non-null JWT reaches
     * returnResult, typed as a left or right fingerprint by isLeft.
     */
    private suspend fun process(data: ByteArray?, isLeft: Boolean, email: String) {
        if (data == null) {
            showToast(this@AuthActivity, "SCAN FAILED")
            return
        }

        customProgressView.setMessage("VERIFYING")

        // The template is sent as Base64 with NO_WRAP, so the string has no line breaks. The call
        // runs on the IO dispatcher, and the activity resumes on the main thread afterwards.
        // Without a licence getInstance throws LicenseException: its message is shown.
        val jwt = runCatching {
            withContext(Dispatchers.IO) {
                CheckIdVerifier.getInstance(applicationContext).verifyFingerprint(
                    subjectId,
                    Base64.encodeToString(data, Base64.NO_WRAP),
                    isLeft
                )
            }
        }.getOrElse {
            showToast(this@AuthActivity, it.message)
            return
        }

        if (jwt != null) {
            returnResult(
                fileDataType = if (isLeft) FileDataType.LEFT_FINGERPRINT else FileDataType.RIGHT_FINGERPRINT,
                jwt = jwt,
                email = email
            )
        } else showToast(this@AuthActivity, "VERIFICATION FAILED")
    }

    /**
     * It is built on applicationContext in setup, so it keeps no reference to the activity itself.
     */
    class UsbScannerManager(context: Context) : a(context) {
        override fun a(event: IUsbEventHandler.DeviceChangeEvent?, o: Any?) {
            // device change events are not handled
        }
    }
}
