/*
 * Application subclass that runs once per process, before any screen. It stores itself and two
 * preference wrappers in companion fields, checks for the finger-power switch, then starts the SDK
 * and the wallet library. Screens read and write settings through Prefs and PrefsZalvitix. Their
 * properties write straight to SharedPreferences with apply, so each change is saved in the
 * background and later reads see it at once.
 */
package com.zalvitix.paperless

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.taldezo.v2.CheckId
import com.zalvitix.zalvitix.Zalvitix
import java.io.File

/**
 * The application: holds the app's preferences for the screens and hands the SDK and the wallet
 * library their settings.
 */
class PaperlessDemoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so the lateinit fields are ready before the code below or any screen reads
        // them. Reading them before onCreate throws.
        instance = this
        prefs = Prefs(getSharedPreferences("paperless", Context.MODE_PRIVATE))
        prefsZalvitix = PrefsZalvitix(getSharedPreferences("paperless_zalvitix", Context.MODE_PRIVATE))
        // The fingerprint reader's power switch exists only on the handheld that carries it.
        fingerPowerAvailable = File("/sys/class/usb_switch/phy/finger_power").exists()
        // The SDK's licence: the app's setting, empty as none is held; the login screens read it from prefs.
        prefs.licenseData = getString(R.string.checkid_license)
        // Reads back the value just stored. licenseData is overwritten on every start, so a value
        // saved earlier never survives a restart.
        CheckId.init(prefs.licenseData)
        // The wallet library's services: the server of the app's setting.
        Zalvitix.setLicense(this, getString(R.string.zalvitix_base_url))
    }

    /**
     * The signed-in session and the last login, kept across starts.
     */
    class Prefs(private val sp: SharedPreferences) {
        var loggedIn: Boolean
            get() = sp.getBoolean("logged_in", false)
            set(value) = sp.edit().putBoolean("logged_in", value).apply()

        /**
         * Returns the stored flag, false when it was never set.
         */
        fun isLoggedIn() = loggedIn

        /** Stored with its type, e.g. "Bearer abc", as the Authorization header takes it. */
        var accessToken: String?
            get() = sp.getString("access_token", null)
            set(value) = sp.edit().putString("access_token", value).apply()

        var refreshToken: String?
            get() = sp.getString("refresh_token", null)
            set(value) = sp.edit().putString("refresh_token", value).apply()

        var username: String?
            get() = sp.getString("username", null)
            set(value) = sp.edit().putString("username", value).apply()

        var cardNumber: String?
            get() = sp.getString("card_number", null)
            set(value) = sp.edit().putString("card_number", value).apply()

        /** 1 = e-mail and password, 2 = eID; 0 before the first login. */
        var loginType: Int
            get() = sp.getInt("login_type", 0)
            set(value) = sp.edit().putInt("login_type", value).apply()

        var licenseData: String?
            get() = sp.getString("license_data", null)
            set(value) = sp.edit().putString("license_data", value).apply()
    }

    /**
     * The wallet scanner's switches (settings screen): 1st flash, 2nd sound, 3rd vibration.
     */
    class PrefsZalvitix(private val sp: SharedPreferences) {
        /**
         * Defaults are flash off, sound on and vibration on, until the settings screen first saves
         * a value.
         */
        var isFlashEnabled: Boolean
            get() = sp.getBoolean("flash", false)
            set(value) = sp.edit().putBoolean("flash", value).apply()

        var isSoundEnabled: Boolean
            get() = sp.getBoolean("sound", true)
            set(value) = sp.edit().putBoolean("sound", value).apply()

        var isVibrationEnabled: Boolean
            get() = sp.getBoolean("vibration", true)
            set(value) = sp.edit().putBoolean("vibration", value).apply()
    }

    companion object {
        /**
         * Assigned in onCreate; because they are lateinit, a read before the application starts
         * throws instead of returning null.
         */
        lateinit var instance: PaperlessDemoApp
        lateinit var prefs: Prefs
        lateinit var prefsZalvitix: PrefsZalvitix
        /**
         * Stays false until onCreate checks the sysfs file.
         */
        var fingerPowerAvailable = false
    }
}
