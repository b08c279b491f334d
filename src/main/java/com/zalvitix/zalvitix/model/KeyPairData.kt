package com.zalvitix.zalvitix.model

import java.security.KeyPair

/**
 * A claim key pair with the signature algorithm it signs with.
 */
data class KeyPairData(val algo: String, val keyPair: KeyPair)
