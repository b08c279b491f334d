/*
 * Passes face-scan callbacks from the face SDK on to ScanFaceActivity. onResult gives the
 * transaction's jwt to finishWithJwt, so the activity returns RESULT_OK with that token to
 * whatever launched it.
 */
package com.zalvitix.paperless.ui.scan_id

import android.graphics.Bitmap
import com.zalvitix.paperless.util.showToast
import com.taldezo.icao.exception.LicenseStatus
import com.taldezo.icao.model.FaceResult
import com.taldezo.icao.model.TransactionInfo
import com.taldezo.v2.face.FaceException
import com.taldezo.v2.face.FaceListener
import java.io.File
import timber.log.Timber

/**
 * Only an OK face result closes the activity. Failures are logged; a licence refusal is also shown.
 */
class FaceResultListener(private val activity: ScanFaceActivity) : FaceListener {
    override fun onFailure(failureReason: FaceException?) {
        super.onFailure(failureReason)
        Timber.tag("TAG").d("onFailure: $failureReason")
    }

    override fun onLicenseFailure(status: LicenseStatus?) {
        Timber.tag("TAG").d("onLicenseFailure: $status")
        activity.showToast(status.toString())
    }

    override fun onResult(transactionInfo: TransactionInfo, file: File?, bitmap: Bitmap?) {
        // Any other face result, and the file and bitmap, are ignored, so this listener leaves the
        // activity open for another scan or a back press.
        if (transactionInfo.faceResult == FaceResult.OK) {
            activity.finishWithJwt(transactionInfo.jwt)
        }
    }
}
