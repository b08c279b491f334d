/*
 * Drives FeitianNfcReader through a whole SIM session against a simulated USB card reader. The
 * test registers a USB device with permission already granted and attaches a card slot under the
 * same path and serial. It then opens the reader, inserts a SIM, powers it and reads its fields,
 * and finally removes the card. Each hardware change is followed by idling the main looper so the
 * reader's events arrive in order. The listener records them as short words, so the whole sequence
 * can be compared at once.
 */
package com.taldezo.v2.nfc

import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import com.taldezo.icao.FeitianEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.card.CardReaderDevice
import standin.card.SimCard

/** The SIM job on a Feitian reader: found, opened on the permission message, card in, reads, card out. */
@RunWith(RobolectricTestRunner::class)
class FeitianNfcReaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Detaches every slot after the test so an attached reader does not carry over into the next
     * test.
     */
    @After
    fun unplug() = CardReaderDevice.detachAll()

    @Test
    fun simCardThroughAFeitianReader() {
        val name = "/dev/bus/usb/001/003"
        // The path and serial given here are repeated to CardReaderDevice.attach below; the serial
        // also comes back from the reader's getSerial call.
        val device = UsbDevice.Builder(name, 0x096E, 0x0619, 0, 0, 0, "Feitian", "bR301", "1.0",
            arrayOf<UsbConfiguration>(), "FT-0042", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "FT-0042" })
        // The second argument grants USB permission up front, so open needs no permission prompt.
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        val slot = CardReaderDevice.attach(name, "FT-0042")
        val events = mutableListOf<String>()
        val reader = FeitianNfcReader(context, null, null)
        reader.setFeitianEventListener(object : FeitianEventListener {
            override fun onCardIn() { events.add("in") }
            override fun onCardOut() { events.add("out") }
            override fun onOpen() { events.add("open") }
            override fun onUsbDeviceDisconnected() { events.add("gone") }
        })
        // Open has to report "open" before a card goes in; the looper is idled so that event is
        // delivered first.
        reader.open()
        ShadowLooper.idleMainLooper()
        slot.insert(SimCard("8984049876543210123", "452040123456789", "Claro"))
        ShadowLooper.idleMainLooper()
        // The card is powered before any read; the reads then take slot 0.
        reader.power()
        // The 19-digit ICCID comes back as 20 characters, padded with a trailing F.
        assertEquals("8984049876543210123F", reader.readICCID(0))
        assertEquals("452040123456789", reader.readIMSI(0))
        assertEquals("Claro", reader.readSPN(0))
        // Only the first four characters of the reader serial are checked.
        assertEquals("4654", reader.readSerial().substring(0, 4))
        slot.remove()
        ShadowLooper.idleMainLooper()
        // Pulling the card reports only "out"; the USB device stays connected, so "gone" never
        // appears.
        assertEquals(listOf("open", "in", "out"), events)
        // After the card is gone, the state of slot 0 reads as 2.
        assertEquals(2, reader.getState(0))
    }
}
