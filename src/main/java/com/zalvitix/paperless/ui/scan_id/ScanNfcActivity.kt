/*
 * Gets chip data for the ScanId passed in the launch intent, either through the CheckId NFC scan
 * started by the start button or by launching AcsReaderActivity and reading its reply. Both paths
 * end in finishWithNfcResult, which hands the NfcInfo and dg3 string back to the caller under
 * "nfcInfo" and "dg3" and closes the screen. Callers launch it through createIntent, since scanId
 * is read from the "scanId" extra on its first use in onCreate.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.taldezo.icao.exception.LicenseStatus
import com.taldezo.icao.nfc.MrzAccessKey
import com.taldezo.icao.nfc.NfcInfo
import com.taldezo.icao.ActivityScanNfcBinding
import com.taldezo.v2.CheckId
import com.taldezo.v2.nfc.NfcException
import com.taldezo.v2.nfc.NfcListener
import com.taldezo.v2.nfc.NfcScanOptions
import com.zalvitix.paperless.ui.acs.AcsReaderActivity
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.util.showToast

class ScanNfcActivity : DisableBackPressActivity<ActivityScanNfcBinding>() {
    /**
     * Created as a field so the launcher is registered before the activity starts, which
     * registerForActivityResult requires; AcsReaderActivity's reply arrives in
     * handleActivityResult.
     */
    private val nfcLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        handleActivityResult(result)
    }

    override fun createBinding() = ActivityScanNfcBinding.inflate(layoutInflater)

    /**
     * A reply without data, or with a result code other than OK, leaves this screen open; an OK
     * reply is passed on with the same "nfcInfo" and "dg3" keys.
     */
    private fun handleActivityResult(result: ActivityResult) {
        val returnIntent = result.data ?: return
        if (result.resultCode == RESULT_OK) {
            finishWithNfcResult(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    returnIntent.getSerializableExtra(
                        "nfcInfo", NfcInfo::class.java
                    )
                } else {
                    returnIntent.getSerializableExtra("nfcInfo") as? NfcInfo
                },
                returnIntent.getStringExtra("dg3")
            )
        }
    }

    /**
     * The non-null assertion means that starting this screen without a "scanId" extra throws on
     * first access, which happens in onCreate.
     */
    private val scanId by lazy {
        // From API 33 the typed getSerializableExtra overload is used, and older versions use the
        // untyped one with a safe cast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("scanId", ScanId::class.java)
        } else {
            intent.getSerializableExtra("scanId") as? ScanId
        }!!
    }

    fun finishWithNfcResult(nfcResult: NfcInfo?, dg3: String?) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra("nfcInfo", nfcResult)
                putExtra("dg3", dg3)
            },
        )
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setOnClickListener {
            finish()
        }

        binding.logout.setOnClickListener {
            logout()
        }

        if(scanId.scanType == 2001) {
            binding.logout.visibility = View.GONE
        }

        binding.startNfc.setOnClickListener {
            startNfcScan()
        }

        binding.acsReader.setOnClickListener {
            nfcLauncher.launch(
                Intent(this, AcsReaderActivity::class.java).apply {
                    putExtra("scanId", scanId)
                }
            )
        }
    }

    fun startNfcScan() {
        // The chip is opened with an access key built from scanId's MRZ data, a null subjectId is
        // sent as an empty string, and the TA step is turned off.
        CheckId.startNfc(this@ScanNfcActivity, NfcScanOptions.Builder(
            MrzAccessKey(scanId.mrzObject),
            scanId.subjectId ?: "",
        ).setDoTA(false).setJwt(scanId.jwt).build(),
            object : NfcListener {
                override fun onNfcSuccess(info: NfcInfo?, dg3: String?) {
                    finishWithNfcResult(info, dg3)
                }

                // License and NFC failures only show a toast, so the screen stays open and the
                // user can start the scan again or choose the ACS reader.
                override fun onLicenseFailure(status: LicenseStatus?) {
                    showToast(status.toString())
                }

                override fun onNfcFailure(exception: NfcException?) {
                    showToast(exception.toString())
                }
            },
        )
    }

    companion object {

        fun createIntent(context: Context, scanId: ScanId) =
            Intent(context, ScanNfcActivity::class.java).apply {
                putExtra("scanId", scanId)
            }
    }
}
