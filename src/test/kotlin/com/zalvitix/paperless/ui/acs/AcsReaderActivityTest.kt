/*
 * Runs AcsReaderActivity over a simulated USB reader that holds a chip card built from an MRZ. The
 * test registers the device and attaches a slot under the same path and serial, with the card
 * already inserted. It then opens the screen, clicks open, and delivers the permission broadcast
 * the screen waits for. Entering a CAN and confirming starts the chip read, which must end in
 * exactly one LICENSE_NOT_FOUND toast.
 */
package com.zalvitix.paperless.ui.acs

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.exception.LicenseStatus
import com.zalvitix.paperless.AppDriver
import com.zalvitix.paperless.R
import net.sf.scuba.data.Gender
import org.jmrtd.lds.icao.MRZInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.card.CardReaderDevice
import standin.card.ChipCard

/** The ACS reader screen as the main menu opens it (no extras: scan type 2003), over the stand-in reader. */
@RunWith(RobolectricTestRunner::class)
class AcsReaderActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Detaching every slot keeps this reader and card from leaking into other tests.
     */
    @After
    fun unplug() = CardReaderDevice.detachAll()

    @Test
    fun theChipReadThroughTheReaderEndsInTheLicenceRefusalShown() {
        val name = "/dev/bus/usb/001/003"
        // The path and serial must match those given to CardReaderDevice.attach below.
        val device = UsbDevice.Builder(name, 0x072F, 0x2200, 0, 0, 0, "ACS", "ACR1252", "1.0",
            arrayOf<UsbConfiguration>(), "RR554-002", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "RR554-002" })
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        // The card goes in before the screen opens, so it is present when the reader is opened.
        CardReaderDevice.attach(name, "RR554-002").insert(ChipCard(MRZInfo("P", "VNM", "TRAN", "THI B", "C03005871", "VNM", "900101", Gender.FEMALE, "300101", "")))

        ActivityScenario.launch(AcsReaderActivity::class.java).use { scenario ->
            scenario.onActivity { it.requireViewById<View>(R.id.openReader).performClick() }
            // Simulates the reply to the screen's permission request, with the same device and
            // permission granted.
            context.sendBroadcast(Intent("com.android.example.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
            ShadowLooper.idleMainLooper()
            // The toast count before confirming lets the test tell a single refusal from a
            // repeated one.
            val before = ShadowToast.shownToastCount()
            scenario.onActivity { a ->
                a.requireViewById<EditText>(R.id.can).setText("123456")
                a.requireViewById<View>(R.id.confirm).performClick()
            }
            // The expected toast text is the enum constant's toString.
            AppDriver.waitForToast(LicenseStatus.LICENSE_NOT_FOUND.toString())
            // Idling again gives a second toast a chance to appear before the count is checked.
            ShadowLooper.idleMainLooper()
            assertEquals("the refusal is shown once", before + 1, ShadowToast.shownToastCount())
        }
    }
}
