/*
 * Receives a verification result, success or failure, through one callback method.
 */
package com.zalvitix.zalvitix.scanner

import androidx.annotation.Keep
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult

@Keep
interface DecodeCallback {
    fun onDecoded(result: ZalvitixVerificationResult)
}
