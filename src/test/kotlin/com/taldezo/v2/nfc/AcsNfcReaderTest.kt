package com.taldezo.v2.nfc

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.test.core.app.ApplicationProvider
import com.acs.smartcard.Reader
import com.taldezo.icao.exception.LicenseStatus
import com.taldezo.icao.nfc.CanAccessKey
import com.taldezo.icao.nfc.NfcInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.card.CardReaderDevice
import standin.card.ChipCard
import standin.card.SimCard

/** The ACS reader as AcsReaderActivity and AcsSimCardActivity use it, over the stand-in reader. */
@RunWith(RobolectricTestRunner::class)
class AcsNfcReaderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val name = "/dev/bus/usb/001/002"
    private lateinit var device: UsbDevice
    private lateinit var slot: CardReaderDevice

    @Before
    fun plugInReader() {
        device = UsbDevice.Builder(name, 0x072F, 0x2200, 0, 0, 0, "ACS", "ACR1252", "1.0",
            arrayOf<UsbConfiguration>(), "RR554-001", false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "RR554-001" })
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        slot = CardReaderDevice.attach(name, "RR554-001")
    }

    @After
    fun unplug() = CardReaderDevice.detachAll()

    private fun openReader(listener: NfcListener? = null, options: NfcScanOptions? = null): AcsNfcReader {
        val reader = AcsNfcReader(context, options, listener)
        assertEquals(listOf(name), reader.devices)
        reader.open(name)
        // the system's answer to the permission request
        context.sendBroadcast(Intent("com.android.example.USB_PERMISSION")
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
        ShadowLooper.idleMainLooper()
        assertTrue(reader.isOpen)
        return reader
    }

    @Test
    fun simCardIccidImsiSpnAndCardOut() {
        slot.insert(SimCard("8984049876543210123", "452040123456789", "Viettel"))
        val states = mutableListOf<Int>()
        val reader = openReader()
        reader.onStateChangeListener = Reader.OnStateChangeListener { _, _, curr -> states.add(curr) }
        reader.power(2)
        assertEquals("8984049876543210123F", reader.readICCID(0))
        assertEquals("452040123456789", reader.readIMSI(0))
        assertEquals("Viettel", reader.readSPN(0))

        slot.remove()
        assertEquals(listOf(Reader.CARD_ABSENT), states)
        assertEquals(Reader.CARD_ABSENT, reader.getState(0))
        assertThrows(Exception::class.java) { reader.readICCID(0) }
        reader.unInit()
    }

    @Test
    fun chipThroughTheReaderEndsAtTheLicenceRefusal() {
        slot.insert(ChipCard("C03005871", "900101", "300101"))
        var refusal: LicenseStatus? = null
        val listener = object : NfcListener {
            override fun onNfcSuccess(info: NfcInfo?, dg3: String?) {}
            override fun onNfcFailure(e: NfcException?) {}
            override fun onLicenseFailure(status: LicenseStatus?) { refusal = status }
        }
        val reader = openReader(listener)
        reader.power(2)
        reader.start(NfcScanOptions(CanAccessKey("123456")))
        repeat(50) { if (refusal == null) { Thread.sleep(100); ShadowLooper.idleMainLooper() } }
        assertEquals(LicenseStatus.LICENSE_NOT_FOUND, refusal)
        reader.unInit()
    }
}
