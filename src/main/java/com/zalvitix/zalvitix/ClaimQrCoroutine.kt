/*
 * Holds an activity, info and TAN and, when invoked as a suspend call, passes them to claimQr.
 */
package com.zalvitix.zalvitix

import com.zalvitix.zalvitix.activity.ClaimActivity
import com.zalvitix.zalvitix.model.ZalvitixInfo

internal class ClaimQrCoroutine(
    private val activity: ClaimActivity,
    private val info: ZalvitixInfo,
    private val tan: String,
) {
    suspend operator fun invoke() {
        claimQr(activity, info, tan)
    }
}
