/*
 * Drives the camera through a state machine shared by the preview callback, the decode executor
 * and the main thread. startPreview sets IDLE; taking a frame sets DECODING; a miss returns to
 * IDLE, a hit sets DECODED, and stopPreview sets STOPPED. Only a frame arriving in IDLE is
 * decoded, so at most one decode runs at a time and frames arriving meanwhile are dropped. The
 * camera opens on the first startPreview and stays open until releaseResources. The flash choice
 * is remembered and applied whenever the camera opens.
 */
package com.zalvitix.zalvitix.scanner

import android.app.Activity
import android.hardware.Camera
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import com.google.zxing.MultiFormatReader
import com.zalvitix.zalvitix.CameraSizeComparator
import com.zalvitix.zalvitix.DecoderState
import com.zalvitix.zalvitix.Point
import com.zalvitix.zalvitix.QrFrameScanner
import java.util.concurrent.Executors

/**
 * The camera code scanner of the scan tab: shows the back camera's preview in [scannerView] and
 * reads the preview frames (NV21) one at a time with [QrFrameScanner]; the first frame that
 * decodes to a code is handed to the decode callback on the main thread and the preview stops.
 */
@Suppress("DEPRECATION")
class ZalvitixScanner(private val activity: Activity, private val scannerView: CodeScannerView) {
    private var camera: Camera? = null
    private var decodeCallback: DecodeCallback? = null
    private var flashEnabled = false
    /**
     * Volatile because the preview callback and the executor thread both read and write it.
     */
    @Volatile
    private var state = DecoderState.INITIALIZED
    /**
     * A single thread keeps decodes in order and limits the shared reader to one thread at a time.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val reader = MultiFormatReader()

    private val surfaceCallback = object : SurfaceHolder.Callback {
        // Restarts only when startPreview ran with no stop since, as when the surface appears
        // after startPreview. After a stop, the caller must call startPreview again.
        override fun surfaceCreated(holder: SurfaceHolder) {
            if (state == DecoderState.IDLE) startPreview()
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            stopPreview()
        }
    }

    init {
        scannerView.previewView.holder.addCallback(surfaceCallback)
    }

    fun setDecodeCallback(callback: DecodeCallback?) {
        decodeCallback = callback
    }

    fun setFlashEnabled(enabled: Boolean) {
        flashEnabled = enabled
        applyFlash()
    }

    fun startPreview() {
        // If the camera cannot be opened, nothing changes and no error reaches the caller.
        // Failures setting the display or starting the preview are swallowed too.
        val cam = camera ?: openCamera() ?: return
        state = DecoderState.IDLE
        cam.setPreviewCallback { data, _ -> onFrame(data) }
        runCatching {
            cam.setPreviewDisplay(scannerView.previewView.holder)
            cam.startPreview()
        }
    }

    fun stopPreview() {
        state = DecoderState.STOPPED
        camera?.let {
            // Removing the callback first keeps later frames from reaching onFrame.
            it.setPreviewCallback(null)
            runCatching { it.stopPreview() }
        }
    }

    fun releaseResources() {
        stopPreview()
        // Clearing camera after release makes the next startPreview open a new one.
        camera?.release()
        camera = null
    }

    private fun openCamera(): Camera? {
        val cam = runCatching { Camera.open() }.getOrNull() ?: return null
        val parameters = cam.parameters
        // the largest preview size first
        parameters.supportedPreviewSizes?.sortedWith(CameraSizeComparator())?.firstOrNull()?.let {
            parameters.setPreviewSize(it.width, it.height)
        }
        // If the device rejects the parameters, the camera keeps its defaults.
        runCatching { cam.parameters = parameters }
        cam.setDisplayOrientation(displayOrientation())
        camera = cam
        applyFlash()
        return cam
    }

    private fun applyFlash() {
        val cam = camera ?: return
        runCatching {
            val parameters = cam.parameters
            val mode = if (flashEnabled) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            // An unsupported mode leaves the flash as it was; with no camera yet, the choice waits
            // until openCamera applies it.
            if (parameters.supportedFlashModes?.contains(mode) == true) {
                parameters.flashMode = mode
                cam.parameters = parameters
            }
        }
    }

    private fun displayOrientation(): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(0, info)
        val degrees = when (activity.windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Adding 360 keeps the result non-negative. A sensor at 90 with the display rotated 270
        // gives (90 − 270 + 360) % 360 = 180; unrotated, it gives 90.
        return (info.orientation - degrees + 360) % 360
    }

    private fun onFrame(data: ByteArray?) {
        val cam = camera ?: return
        if (data == null || state != DecoderState.IDLE) return
        state = DecoderState.DECODING
        // Sizes, frame and rotation are captured here, before the decode moves to the executor.
        val size = cam.parameters.previewSize
        val imageSize = Point(size.width, size.height)
        val viewSize = Point(scannerView.width, scannerView.height)
        val frame = scannerView.frameRect
        val rotation = displayOrientation()
        executor.execute {
            val result = QrFrameScanner(
                activity.applicationContext, data, imageSize, imageSize, viewSize, frame, rotation
            ).decode(reader)
            if (result == null) {
                // Returns to IDLE only if still DECODING, so a stopPreview issued during the
                // decode is not undone.
                if (state == DecoderState.DECODING) state = DecoderState.IDLE
            } else {
                // Stopping and the callback run on the main thread. stopPreview sets STOPPED
                // there, so no further frame is taken.
                state = DecoderState.DECODED
                mainHandler.post {
                    stopPreview()
                    decodeCallback?.onDecoded(result)
                }
            }
        }
    }
}
