/*
 * Four checks, all false until the decoder sets them; isValid holds only when all four do.
 */
package com.zalvitix.zalvitix.model

/**
 * The checks the decoder ran on one code.
 */
class VerificationResult {
    var cborDecoded = false
    var coseVerified = false
    var isNotExpired = false
    var isIssuedTimeCorrect = false

    fun isValid(): Boolean = cborDecoded && coseVerified && isNotExpired && isIssuedTimeCorrect
}
