package com.zalvitix.zalvitix.model

import androidx.annotation.Keep

/**
 * The kids of the signer certificates the server currently lists.
 */
@Keep
data class Kid(val kids: List<String>?)
