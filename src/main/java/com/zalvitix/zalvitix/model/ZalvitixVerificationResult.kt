/*
 * Models a verification outcome: Success carries the info, and Failure carries the error.
 */
package com.zalvitix.zalvitix.model

import androidx.annotation.Keep

@Keep
sealed interface ZalvitixVerificationResult {
    data class Success(val zalvitixInfo: ZalvitixInfo) : ZalvitixVerificationResult
    data class Failure(val error: ZalvitixVerificationError) : ZalvitixVerificationResult
}
