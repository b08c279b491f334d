/*
 * Room type converter that stores a ZalvitixInfo column as its Gson JSON text and reads it back.
 */
package com.zalvitix.zalvitix.data.local

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.zalvitix.zalvitix.model.ZalvitixInfo

/**
 * Stores a ZalvitixInfo as its JSON text.
 */
class ZalvitixDataConverter {
    private val gson = Gson()

    /**
     * A null info is stored as a null column.
     */
    @TypeConverter
    fun fromInnerVerificationResult(value: ZalvitixInfo?): String? = value?.let { gson.toJson(it) }

    @TypeConverter
    fun toInnerVerificationResult(value: String?): ZalvitixInfo = gson.fromJson(value, ZalvitixInfo::class.java)
}
