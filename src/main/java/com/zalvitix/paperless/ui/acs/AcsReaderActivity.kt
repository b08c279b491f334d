/*
 * Reads an identity chip through an ACS smart-card reader using a CAN access key, then either
 * hands the chip data back to the caller or goes on to a face scan. The user opens the first
 * attached reader. Confirm then powers the card with a warm reset and starts the read in a
 * coroutine. The one lazily built AcsNfcReader reports open and close to the button, progress to a
 * waiting dialog, and the outcome to the NFC listener. Scan type 2003, the default when no ScanId
 * is passed, needs a typed six-character CAN and leads to the face scan. Other types take the CAN
 * from the MRZ document number and finish with RESULT_OK.
 */
package com.zalvitix.paperless.ui.acs

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.acs.smartcard.Reader
import com.taldezo.icao.ActivityAcsReaderBinding
import com.zalvitix.zalvitix.dialog.WaitingTaskDialog
import com.taldezo.icao.ThrowableMessages
import com.taldezo.icao.nfc.CanAccessKey
import com.taldezo.icao.nfc.NfcInfo
import com.taldezo.icao.nfc.NfcProgress
import com.taldezo.v2.nfc.AcsEventListener
import com.taldezo.v2.nfc.AcsNfcReader
import com.taldezo.v2.nfc.NfcException
import com.taldezo.v2.nfc.NfcListener
import com.taldezo.v2.nfc.NfcScanOptions
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.ui.scan_id.IdDocumentInfoActivity
import com.zalvitix.paperless.ui.scan_id.ScanFaceActivity
import com.zalvitix.paperless.ui.scan_id.ScanId
import com.zalvitix.paperless.util.setFinishOnClick
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.launch

class AcsReaderActivity : DisableBackPressActivity<ActivityAcsReaderBinding>() {

    /**
     * Uses the typed getSerializableExtra on API 33 and above and the older cast form below it. A
     * missing or wrong-typed extra falls back to a new ScanId with scanType 2003.
     */
    private val scanId: ScanId by lazy {
        (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getSerializableExtra("scanId", ScanId::class.java) else intent.getSerializableExtra("scanId") as? ScanId) ?: ScanId(
            scanType = 2003
        )
    }

    private val customProgressView: WaitingTaskDialog by lazy {
        WaitingTaskDialog(this).apply { setMessage("READING CARD") }
    }

    /**
     * On success the reader is closed and uninitialised and the CAN field is cleared. The results
     * are then stored on scanId, so the face-scan and document-info screens receive them through
     * that same object.
     */
    private val nfcListener by lazy {
        object : NfcListener {
            override fun onNfcSuccess(nfcInfo: NfcInfo?, dg3: String?) {
                acsReader.close()
                acsReader.unInit()
                binding.can.setText("")
                scanId.nfcInfo = nfcInfo
                scanId.dg3 = dg3
                // Types other than 2003 return nfcInfo and dg3 to the caller in the result intent.
                // Type 2003 continues to the face scan instead.
                if (scanId.scanType != 2003) {
                    val intent = Intent()
                    intent.putExtra("nfcInfo", nfcInfo)
                    intent.putExtra("dg3", dg3)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    startFaceScan()
                }
            }

            /**
             * A null exception or any value not listed here produces the generic "FAILED" toast.
             */
            override fun onNfcFailure(exception: NfcException?) {
                showToast(this@AcsReaderActivity, when (exception) {
                    NfcException.INVALID_ACCESS_KEY -> "INVALID ACCESS KEY"
                    NfcException.INVALID_SUBJECT_ID -> "INVALID SUBJECT ID"
                    NfcException.CARD_VALIDATION_FAILED -> "CARD VALIDATION FAILED"
                    NfcException.CARD_ACCESS_DENIED -> "CARD ACCESS DENIED! PLEASE RECHECK CAN"
                    NfcException.CONNECTION_ERROR -> "CONNECTION ERROR"
                    NfcException.SERVER_ERROR -> "SERVER ERROR"
                    else -> "FAILED"
                })
            }
        }
    }

    /**
     * Built on first use with nfcListener as its result callback. The event listener keeps the
     * open button's text and enabled state in step with the reader.
     */
    private val acsReader: AcsNfcReader by lazy {
        AcsNfcReader(this, null, nfcListener).apply {
            setAcsEventListener(object : AcsEventListener {
                override fun onOpen(reader: Reader?) {
                    binding.openReader.text = "OPENED"
                    binding.openReader.isEnabled = false
                }

                override fun onClose(reader: Reader?) {
                    binding.openReader.text = "OPEN READER"
                    binding.openReader.isEnabled = true
                }
            })
            setProgressListener {
                // Both reading and validity checking show the same dialog, FINISHED dismisses it,
                // and any other progress value is ignored.
                when (it) {
                    NfcProgress.READING_CARD -> customProgressView.show()
                    NfcProgress.CHECKING_VALIDITY -> customProgressView.show()
                    NfcProgress.FINISHED -> customProgressView.dismiss()
                    else -> {}
                }
            }
        }
    }


    /**
     * Registered as a field initialiser because the Activity Result API requires registration
     * before the activity is started.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onIdScanResult(it)
        }

    override fun createBinding() = ActivityAcsReaderBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (scanId.scanType == 2001) binding.logout.visibility = View.GONE
        binding.back.setFinishOnClick()
        binding.logout.setOnClickListener { onLogoutClick(it) }
        binding.openReader.setOnClickListener { onOpenReaderClick(it) }
        // The prompt appears only for scan types that derive the CAN themselves.
        binding.prompt.visibility = if (scanId.scanType != 2003) View.VISIBLE else View.GONE
        if (scanId.scanType == 2003) {
            binding.can.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Confirm stays disabled until the typed CAN is exactly six characters, so
                    // five or seven characters both disable it.
                    binding.confirm.isEnabled = s != null && s.length == 6
                }
            })
        } else {
            // The CAN is taken from the document number, past its first six characters
            binding.can.setText(scanId.mrzObject?.fullDocNo?.substring(6))
            // With the CAN already filled from the document number, for example "AB1234567890"
            // giving "567890", the field is hidden and confirm is enabled without the
            // six-character check.
            binding.can.visibility = View.GONE
            binding.confirm.isEnabled = true
        }
        binding.confirm.setOnClickListener { onPowerClick(it) }
    }

    fun onLogoutClick(view: View) = logout()

    fun onOpenReaderClick(view: View) {
        // Only the first device name is used. With no reader attached the user gets a toast and
        // nothing is opened.
        val firstReader: String = acsReader.getDevices().firstOrNull() ?: run {
            showToast(this, "PLEASE PLUGIN THE READER!")
            return
        }
        acsReader.open(firstReader)
    }

    /**
     * Runs only when the reader is open. A failed warm reset shows its message and stops before
     * any read starts. The read runs in lifecycleScope, so it is cancelled with the activity.
     * Start failures are toasted here, while chip-level failures arrive through onNfcFailure.
     */
    fun onPowerClick(view: View) {
        if (!acsReader.isOpen) {
            showToast(this, "READER IS NOT OPENED")
            return
        }
        runCatching {
            acsReader.power(Reader.CARD_WARM_RESET)
        }.onFailure {
            showToast(this, ThrowableMessages.messageOf(it))
            return
        }
        lifecycleScope.launch {
            runCatching {
                acsReader.start(
                    NfcScanOptions.Builder(CanAccessKey(binding.can.text.toString()))
                        .setDoTA(false)
                        .build()
                )
            }.onFailure {
                showToast(this@AcsReaderActivity, ThrowableMessages.messageOf(it))
            }
        }
    }

    /**
     * Runs only for a RESULT_OK from the face scan. It opens the info screen with scanId, which by
     * then holds nfcInfo and dg3, and this activity stays on the back stack.
     */
    fun onIdScanResult(result: ActivityResult) {
        if (result.resultCode != RESULT_OK) return
        startActivity(
            IdDocumentInfoActivity.createIntent(
                this, scanId
            )
        )
    }

    fun startFaceScan() {
        resultLauncher.launch(
            ScanFaceActivity.createIntent(
                this,
                scanId
            )
        )
    }

    /**
     * Uninitialises the reader even when onNfcSuccess already did, and dismisses the dialog so it
     * cannot outlive the activity.
     */
    override fun onDestroy() {
        acsReader.unInit()
        super.onDestroy()
        customProgressView.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the button with the reader's current state when returning to this screen, using
        // the same texts that onOpen and onClose set.
        binding.openReader.isEnabled = !acsReader.isOpen
        binding.openReader.text = if (acsReader.isOpen) "OPENED" else "OPEN READER"
    }
}
