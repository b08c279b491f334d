package com.zalvitix.zalvitix.data.local.history

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zalvitix.zalvitix.model.ZalvitixInfo

/**
 * A decoded code and when it was decoded; decoding the same code again replaces its row.
 */
@Keep
@Entity
data class QrCodeHistory(
    @PrimaryKey val result: ZalvitixInfo,
    val createAt: Long,
)
