/*
 * Fetches file attributes for a SHA string from the verifier service and returns null if creating
 * the service or making the request throws any exception.
 */
package com.zalvitix.zalvitix

import android.content.Context
import com.zalvitix.zalvitix.data.remote.file.FileAttr
import com.zalvitix.zalvitix.data.remote.getVerifierService

class LoadFileUtil {
    companion object {
        suspend fun getFileAttr(
            context: Context,
            exeSha: String
        ): FileAttr? {
            return try {
                val verifier = getVerifierService(context)
                return verifier.getAttr(exeSha)
            } catch (e: Exception) {
                null
            }
        }
    }
}
