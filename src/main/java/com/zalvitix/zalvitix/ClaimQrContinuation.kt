package com.zalvitix.zalvitix

import com.zalvitix.zalvitix.activity.ClaimActivity

internal suspend fun claimQrContinuation(activity: ClaimActivity) {
    // Both optional arguments are passed as null.
    ClaimActivity.claimQr(activity, null, null)
}
