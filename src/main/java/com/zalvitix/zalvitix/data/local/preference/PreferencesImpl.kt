/*
 * Keeps the library's settings in the private shared preferences file "zalvitix": the base URL
 * stored under the license key, the access token and the time of the last trust-list refresh.
 * Getters read the preferences on every access and fall back to a default when a key is absent.
 * Setters write through the androidx edit extension, which applies changes asynchronously by
 * default.
 */
package com.zalvitix.zalvitix.data.local.preference

import android.content.Context
import androidx.core.content.edit

/**
 * The library's settings, in the same "zalvitix" preferences file as the license.
 */
class PreferencesImpl(context: Context) {
    private val preferences = context.applicationContext.getSharedPreferences("zalvitix", Context.MODE_PRIVATE)

    /**
     * The services' base URL: the value Zalvitix.setLicense stored, else the library's default.
     */
    val license: String
        get() = preferences.getString(KEY_LICENSE, null) ?: DEFAULT_LICENSE

    /**
     * Setting null removes the key, as putString does with a null value, so the getter then
     * returns null again.
     */
    var accessToken: String?
        get() = preferences.getString(KEY_ACCESS_TOKEN, null)
        set(value) = preferences.edit { putString(KEY_ACCESS_TOKEN, value) }

    /**
     * Millis of the last full trust-list refresh; 0 when there was none.
     */
    val lastUpdateTime: Long
        get() = preferences.getLong(KEY_LAST_UPDATE_TIME, 0L)

    /**
     * Callers pass epoch millis; until the first call, lastUpdateTime reads 0.
     */
    fun setLastUpdateTime(time: Long) = preferences.edit { putLong(KEY_LAST_UPDATE_TIME, time) }

    companion object {
        private const val KEY_LICENSE = "lic"
        private const val DEFAULT_LICENSE = "https://license.example/"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_LAST_UPDATE_TIME = "last_update_time"
    }
}
