/*
 * Each test plugs in a BioMiniSlim3Device and gets a device from manager.i(0). It then runs
 * captures whose outcome the listener pushes into heard, which the tests poll with timeouts. The
 * After hook calls manager.h() and unplugs, so every test starts from a fresh plug.
 */
package com.taldezo.icao

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import com.norlezo.IBioMiniDevice
import com.norlezo.IUsbEventHandler
import com.norlezo.a
import com.norlezo.b
import com.norlezo.usb.BioMiniSlim3Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The USB fingerprint scanner driven the way AuthActivity drives it, against the stand-in device. */
@RunWith(RobolectricTestRunner::class)
class BioMiniSlim3ScannerTest {
    /**
     * Runs at construction, which JUnit repeats for every test method, so each test gets its own
     * plugged device.
     */
    private val plugged = BioMiniSlim3Device.plug()
    /**
     * The overridden a(event, o) does nothing, so device change events have no effect in these
     * tests.
     */
    private val manager = object : a(ApplicationProvider.getApplicationContext()) {
        override fun a(event: IUsbEventHandler.DeviceChangeEvent?, o: Any?) {}
    }

    /** What the listener heard: a template (or null) from b, or an error code from c. */
    private val heard = LinkedBlockingQueue<Any>()
    private val listener = object : b() {
        override fun b(context: Any?, option: IBioMiniDevice.a?, capturedImage: Bitmap?,
                       capturedTemplate: IBioMiniDevice.h?, fingerState: IBioMiniDevice.d?): Boolean {
            // When there is no captured template or its a value is null, a marker string is queued
            // instead. A poll can then tell that case from a timeout, which yields null.
            heard.put(capturedTemplate?.a ?: "no template")
            return true
        }

        override fun c(context: Any?, errorCode: Int, message: String?) {
            heard.put(errorCode)
        }
    }

    @After
    fun unplug() {
        manager.h()
        plugged.unplug()
    }

    /**
     * Passes flip, timeout, sensitivity and template-type values to K before calling q. It then
     * waits up to 20 seconds for the first thing the listener hears; null means nothing arrived in
     * time.
     */
    private fun captureOnce(device: IBioMiniDevice): Any? {
        device.K(IBioMiniDevice.f(IBioMiniDevice.ParameterType.IMAGE_FLIP, 0L))
        device.K(IBioMiniDevice.f(IBioMiniDevice.ParameterType.TIMEOUT, 10000L))
        device.K(IBioMiniDevice.f(IBioMiniDevice.ParameterType.SENSITIVITY, 7L))
        device.K(IBioMiniDevice.f(IBioMiniDevice.ParameterType.TEMPLATE_TYPE, IBioMiniDevice.TemplateType.ISO19794_2.m()))
        device.q(IBioMiniDevice.a().apply { c.a = true }, listener, true)
        return heard.poll(20, TimeUnit.SECONDS)
    }

    @Test(timeout = 60000)
    fun captureDeliversTheFingerImageAndItsTemplate() {
        val device = manager.i(0)!!

        // The cast fails if the listener queued an error code or the marker string instead of
        // bytes.
        val template = captureOnce(device) as ByteArray

        assertEquals("FMR", String(template, 0, 3))
        assertTrue("minutiae found", template[27] > 0)
        val image = (device as BioMiniSlim3Scanner).isoImage
        assertEquals("FIR", String(image, 0, 3))
        assertEquals(32 + 14 + 400 * 500, image.size)
    }

    @Test
    fun openingTakesTheScannerOutOfFactoryMode() {
        // the reply's packet type comes back signed (0x81), as the driver's reply check expects
        plugged.factoryMode = true

        manager.i(0)

        assertFalse(plugged.factoryMode)
    }

    @Test(timeout = 60000)
    fun aFailedCaptureStartIsReportedAndLeavesTheScannerFree() {
        val device = manager.i(0)!!
        // Unplugging after the device is obtained makes the capture start fail. The second capture
        // then shows that the failure released the scanner rather than leaving a capture marked as
        // running.
        plugged.unplug()

        val first = captureOnce(device)
        val second = captureOnce(device)

        assertEquals(IBioMiniDevice.ErrorCode.ERR_CAPTURE_FAILED.m(), first)
        assertNotEquals(IBioMiniDevice.ErrorCode.ERR_CAPTURE_RUNNING.m(), second)
        assertFalse((device as BioMiniSlim3Scanner).isCapturing)
    }

    /**
     * Unlike captureOnce, returns q's Boolean at once without waiting for the listener.
     */
    private fun startCapture(device: IBioMiniDevice): Boolean {
        device.K(IBioMiniDevice.f(IBioMiniDevice.ParameterType.SENSITIVITY, 7L))
        return device.q(IBioMiniDevice.a(), listener, true)
    }

    /**
     * Checks the condition about every millisecond and fails with an AssertionError after 10
     * seconds.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("timed out waiting for $what")
            Thread.sleep(1)
        }
    }

    @Test(timeout = 60000)
    fun aCaptureHoldsTheScannerUntilItsFingerImageIsInPlace() {
        val device = manager.i(0)!! as BioMiniSlim3Scanner

        assertTrue(startCapture(device))
        // While the first capture runs, a second start returns false and the listener receives
        // ERR_CAPTURE_RUNNING.
        assertFalse("a second capture asked meanwhile", startCapture(device))
        assertEquals(IBioMiniDevice.ErrorCode.ERR_CAPTURE_RUNNING.m(), heard.poll(1, TimeUnit.SECONDS))

        waitUntil("the capture to end") { !device.isCapturing }
        val pixels = device.isoImage.drop(32 + 14)
        // More than one distinct pixel value shows the image was filled before isCapturing turned
        // false.
        assertTrue("the finger's ridges, not an empty buffer", pixels.distinct().size > 1)
    }

    @Test(timeout = 60000)
    fun aCaptureEndedWithoutAFingerStopsItsProcessing() {
        plugged.fingerPlaced = false
        val device = manager.i(0)!! as BioMiniSlim3Scanner
        assertTrue(startCapture(device))
        // Unplugging only once frames stream makes the capture end mid-stream rather than at its
        // start.
        waitUntil("the frames to stream") { device.streaming }

        plugged.unplug()

        waitUntil("the capture to end") { !device.isCapturing }
        waitUntil("the processing thread to stop") { !device.processing }
    }
}
