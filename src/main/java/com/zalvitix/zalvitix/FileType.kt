package com.zalvitix.zalvitix

/**
 * What a file attachment is shown as: a PDF, an image, or neither.
 */
sealed class FileType {
    object Pdf : FileType()
    object Image : FileType()
    object Unknown : FileType()
}

/**
 * The image MIME types an attachment is shown as a picture for.
 */
object KnownMimeTypes {
    @JvmField
    val TYPES: List<String> = listOf("image/jpeg", "image/jpg", "image/png", "image/gif", "image/bmp", "image/webp")
}
