package com.zalvitix.paperless.ui.confirm_workflow

/**
 * What AuthActivity verified the signer with; ConfirmActivity picks the image it signs with from it.
 */
enum class FileDataType {
    FACE,
    LEFT_FINGERPRINT,
    RIGHT_FINGERPRINT,
}
