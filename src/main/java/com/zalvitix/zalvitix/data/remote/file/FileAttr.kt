/*
 * A file's name and size, and a download's content text.
 */
package com.zalvitix.zalvitix.data.remote.file

import androidx.annotation.Keep

@Keep
data class FileAttr(val file_name: String?, val file_size: Long?)

@Keep
data class DownloadBase64(val content: String?)
