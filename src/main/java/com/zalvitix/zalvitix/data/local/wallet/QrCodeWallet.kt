package com.zalvitix.zalvitix.data.local.wallet

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalvitix.zalvitix.model.ZalvitixInfo

/**
 * A claimed code, its TAN (encrypted) and when it was claimed.
 */
@Keep
@Entity
data class QrCodeWallet(
    @PrimaryKey val result: ZalvitixInfo,
    val tan: String?,
    val createAt: Long,
)
