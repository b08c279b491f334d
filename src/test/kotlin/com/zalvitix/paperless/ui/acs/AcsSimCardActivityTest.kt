/*
 * Runs AcsSimCardActivity over a simulated USB reader with a SIM already inserted. The test
 * registers the device with permission, attaches a slot with the card, opens the screen and sends
 * the permission broadcast that completes opening. It then powers the card, reads ICCID, IMSI and
 * SPN into their fields, and removes the card. The power button must then be reset and disabled.
 * Steps that depend on hardware events idle the main looper first, so the screen has handled them
 * before it is checked.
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
import com.zalvitix.paperless.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.card.CardReaderDevice
import standin.card.SimCard

/** The SIM screen as IdDocumentInfoActivity opens it (no extras), over the stand-in ACS reader. */
@RunWith(RobolectricTestRunner::class)
class AcsSimCardActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Detaches every slot after the test so this SIM does not stay in a reader another test
     * attaches.
     */
    @After
    fun unplug() = CardReaderDevice.detachAll()

    @Test
    fun readsTheSimAndPullingTheCardOutTurnsPowerOff() {
        // A different path and serial from the other reader tests, matched by the attach call
        // below.
        val name = "/dev/bus/usb/001/002"
        val device = UsbDevice.Builder(name, 0x072F, 0x2200, 0, 0, 0, "ACS", "ACR1252", "1.0",
            arrayOf<UsbConfiguration>(), "RR554-001", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "RR554-001" })
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        val slot = CardReaderDevice.attach(name, "RR554-001")
        // The SIM is inserted before the screen opens, so power is available as soon as the reader
        // is open.
        slot.insert(SimCard("8984049876543210123", "452040123456789", "Claro"))

        ActivityScenario.launch(AcsSimCardActivity::class.java).use { scenario ->
            scenario.onActivity { it.requireViewById<View>(R.id.openButton).performClick() }
            // Completes opening by replying to the screen's permission request; the power button
            // only becomes enabled after this.
            context.sendBroadcast(Intent("com.android.example.USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
            ShadowLooper.idleMainLooper()
            scenario.onActivity { a ->
                assertTrue(a.requireViewById<View>(R.id.powerButton).isEnabled)
                a.requireViewById<View>(R.id.powerButton).performClick()
                // Each read button fills its matching field at once on click, with no idling in
                // between.
                listOf(R.id.readIccidButton, R.id.readImsiButton, R.id.readSpnButton)
                    .forEach { a.requireViewById<View>(it).performClick() }
                // The 19-digit ICCID reads back as 20 characters, ending in F.
                assertEquals(listOf("8984049876543210123F", "452040123456789", "Claro"),
                    listOf(R.id.iccid, R.id.imsi, R.id.spn).map { a.requireViewById<EditText>(it).text.toString() })
            }
            slot.remove()
            // Lets the screen handle the card-out event before the button is checked.
            ShadowLooper.idleMainLooper()
            scenario.onActivity {
                val power = it.requireViewById<android.widget.Button>(R.id.powerButton)
                // Removing the card resets the button to its unpowered "POWER" label and disables
                // it.
                assertEquals("POWER", power.text.toString())
                assertFalse(power.isEnabled)
            }
        }
    }
}
