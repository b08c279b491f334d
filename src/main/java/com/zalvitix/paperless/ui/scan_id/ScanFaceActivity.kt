/*
 * Runs a face scan for the ScanId passed in the intent and returns the scan's JWT to its caller.
 * The scan button builds KYC options from nfcInfo and subjectId and starts CheckId with a
 * FaceResultListener. That listener calls finishWithJwt only on an OK result. Back simply
 * finishes, which leaves the default canceled result.
 */
package com.zalvitix.paperless.ui.scan_id

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import com.taldezo.icao.ActivityScanFaceBinding
import com.taldezo.icao.utils.FaceMethod
import com.taldezo.v2.CheckId
import com.taldezo.v2.face.FaceScanOptions
import com.zalvitix.paperless.ui.base.BaseBindingActivity

class ScanFaceActivity : BaseBindingActivity<ActivityScanFaceBinding>() {
    private val scanId by lazy {
        @Suppress("DEPRECATION")
        intent.run { (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializableExtra("scanId", ScanId::class.java) else getSerializableExtra("scanId") as? ScanId)!! }
    }

    override fun createBinding(): ActivityScanFaceBinding = ActivityScanFaceBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setOnClickListener(::onCancelClicked)
        binding.scan.setOnClickListener(::onScanClicked)
    }

    /**
     * Public so FaceResultListener can end the scan. The token goes in the "JWT" extra with
     * RESULT_OK.
     */
    fun finishWithJwt(jwt: String) {
        val data = Intent().apply { putExtra("JWT", jwt) }
        setResult(RESULT_OK, data)
        finish()
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    private fun onScanClicked(view: View) {
        val options = FaceScanOptions.Builder(FaceMethod.KYC)
            .setNfcInfo(scanId.nfcInfo)
            .setCornerRadius(20)
            .setSubjectId(scanId.subjectId)
            .build()
        CheckId.startFaceScan(this, options, FaceResultListener(this))
    }

    companion object {
        /**
         * Puts the ScanId under the "scanId" key that the lazy property reads.
         */
        fun createIntent(context: Context, scanId: ScanId) = Intent(context, ScanFaceActivity::class.java).apply {
            putExtra("scanId", scanId)
        }
    }
}
