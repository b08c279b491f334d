/*
 * Holds one ID scan's state as it passes between screens: only scanType is fixed at construction,
 * and every other field starts null or at a default and can be set later. Being Serializable lets
 * it travel as an Intent extra.
 */
package com.zalvitix.paperless.ui.scan_id

import com.taldezo.icao.mrz.MrzObject
import com.taldezo.icao.nfc.NfcInfo
import com.taldezo.v2.model.Identity
import java.io.Serializable

data class ScanId(
    val scanType: Int,

    var cardNumber: String? = null,
    var identity: Identity? = null,
    var subjectId: String? = null,
    var mrzObject: MrzObject? = null,

    var jwt: String?= null,
    var dg3: String?= null,
    var nfcInfo: NfcInfo?= null,

    var password: String? = null,

    var requireEmailAuth: Boolean = true,
    var requireMobileAuth: Boolean = true,
    var isFaceAuthorized: Boolean = false,
): Serializable
