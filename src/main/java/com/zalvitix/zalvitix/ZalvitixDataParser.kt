/*
 * Declares one conversion from a decoded CBOR object to ZalvitixData, with implementations
 * choosing the mapping.
 */
package com.zalvitix.zalvitix

import com.upokecenter.cbor.CBORObject
import com.zalvitix.zalvitix.model.ZalvitixData

/**
 * Turns the body of a code (CWT claim -261) into ZalvitixData.
 */
interface ZalvitixDataParser {
    fun toZalvitixData(cborObject: CBORObject): ZalvitixData
}
