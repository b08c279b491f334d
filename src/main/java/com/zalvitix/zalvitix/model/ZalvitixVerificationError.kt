/*
 * The ways a code can fail verification, from undecodable data to a bad signature.
 */
package com.zalvitix.zalvitix.model

import androidx.annotation.Keep

@Keep
enum class ZalvitixVerificationError {
    INVALID_ZALVITIX_DATA,
    VERIFICATION_FAILED,
    CERTIFICATE_EXPIRED,
    ZALVITIX_CERTIFICATE_EXPIRED,
    INVALID_ISSUANCE_TIME,
    CRYPTOGRAPHIC_SIGNATURE_INVALID,
}
