package com.zalvitix.zalvitix

import com.zalvitix.zalvitix.activity.ClaimActivity
import com.zalvitix.zalvitix.model.ZalvitixInfo

internal suspend fun claimQrContinuation(activity: ClaimActivity, info: ZalvitixInfo, tan: String) {
    // The claim of ClaimUseCaseKt, with the activity as its Context.
    claimQr(activity, info, tan)
}
