/*
 * Lets any Context get the IssuanceService by passing itself along.
 */
package com.zalvitix.zalvitix.data.remote

import android.content.Context

fun Context.getIssuanceService(): IssuanceService = getIssuanceService(this)
