/*
 * Checks that an email has no account yet: a 200 from getAccounts throws, a 403 returns normally,
 * and any other code throws the parsed API error.
 */
package com.zalvitix.paperless.ui.scan_id

import com.zalvitix.paperless.data.remote.PaperlessApiClient
import com.zalvitix.paperless.util.getPaperlessApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkIfEmailExisted(email: String) {
    val response = withContext(Dispatchers.IO) {
        PaperlessApiClient.paperlessService.getAccounts(email)
    }

    if (response.code() == 200) {
        throw Exception("USER IS ALREADY REGISTERED!")
    } else if (response.code() == 403) {
        return
    } else {
        throw Exception(response.getPaperlessApiError())
    }
}
