/*
 * Routes each scanner verification result to ScanZalvitixFragment: a success hands the decoded
 * info to the fragment's success handling.
 */
package com.zalvitix.paperless.zalvitix.ui

import com.zalvitix.paperless.util.showToast
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import com.zalvitix.zalvitix.scanner.DecodeCallback

class DecodeResultHandler(
    private val fragment: ScanZalvitixFragment
): DecodeCallback {

    override fun onDecoded(result: ZalvitixVerificationResult) {
        when(result) {
            is ZalvitixVerificationResult.Success -> {
                fragment.onSuccessfulDecoded(result.zalvitixInfo)
            }
            is ZalvitixVerificationResult.Failure -> {
                // Only the error's name is shown; nothing else is reset here.
                fragment.requireContext().showToast(result.error.name)
            }
        }
    }
}
