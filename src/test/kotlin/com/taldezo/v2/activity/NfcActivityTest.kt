/*
 * Starts NfcActivity from the intent that CheckId.startNfc launches with an MRZ access key. It
 * checks how the screen reacts to the phone's NFC adapter and to a delivered tag. The listener
 * collects failures in arrival order, so each test compares the whole list. The After hook resets
 * the static adapter shadow so hardware and enabled settings do not leak between tests.
 */
package com.taldezo.v2.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import com.taldezo.icao.exception.LicenseStatus
import com.taldezo.icao.model.v2.request.DocumentType
import com.taldezo.icao.mrz.MrzObject
import com.taldezo.icao.nfc.MrzAccessKey
import com.taldezo.icao.nfc.NfcInfo
import com.taldezo.v2.CheckId
import com.taldezo.v2.nfc.NfcException
import com.taldezo.v2.nfc.NfcListener
import com.taldezo.v2.nfc.NfcScanOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNfcAdapter

/** CheckId.startNfc opens the NFC screen, which listens for tags; a delivered tag reaches the scanner. */
@RunWith(RobolectricTestRunner::class)
class NfcActivityTest {
    private val failures = mutableListOf<NfcException>()
    private val listener = object : NfcListener {
        override fun onNfcSuccess(nfcInfo: NfcInfo?, dg3: String?) {}
        override fun onNfcFailure(e: NfcException) { failures.add(e) }
        override fun onLicenseFailure(licenseStatus: LicenseStatus?) {}
    }

    @After
    fun reset() = ShadowNfcAdapter.reset()

    /**
     * Returns the intent that startNfc launched from host, which the tests build NfcActivity from.
     */
    private fun startNfc(): Intent {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val key = MrzAccessKey(MrzObject("C03005871", "900101", "300101", DocumentType.PASSPORT))
        CheckId.startNfc(host, NfcScanOptions(key), listener)
        return shadowOf(host).nextStartedActivity
    }

    @Test
    fun tagOfferedWithoutTheHiddenTechNameGetsNoCardService() {
        // Hardware, the NFC feature and an enabled adapter are all set up, so the screen gets as
        // far as listening for tags.
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val intent = startNfc()
        val adapter = NfcAdapter.getDefaultAdapter(app)
        shadowOf(adapter).setEnabled(true)
        val controller = Robolectric.buildActivity(NfcActivity::class.java, intent).setup()
        // The adapter's enabled activity being this screen shows that foreground dispatch was
        // turned on during setup.
        assertSame(controller.get(), shadowOf(adapter).enabledActivity)
        // the tech the dispatch asks for is the native library's hidden name: the stand-in has none
        assertNull(shadowOf(adapter).techLists[0][0])

        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(3), arrayOf(Bundle()), 0)
        // A tech-discovered intent delivered through newIntent takes the route a dispatched tag
        // would.
        controller.newIntent(Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag))
        ShadowLooper.idleMainLooper()
        // Exactly one INVALID_CARD_SERVICE failure is expected, and the screen stays open for
        // another tag.
        assertEquals(listOf(NfcException.INVALID_CARD_SERVICE), failures)
        assertFalse(controller.get().isFinishing)
    }

    @Test
    fun phoneWithoutNfcClosesTheScreen() {
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val controller = Robolectric.buildActivity(NfcActivity::class.java, startNfc()).setup()
        // Without hardware the failure arrives during setup, and the screen finishes itself.
        assertEquals(listOf(NfcException.ADAPTER_NOT_SUPPORTED), failures)
        assert(controller.get().isFinishing)
    }
}
