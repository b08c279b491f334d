/*
 * Runs the scan screen: after camera permission is granted, a live scanner reports through
 * DecodeResultHandler, and a button picks an image that is decoded on the IO dispatcher.
 * Successful decodes from either path reach onSuccessfulDecoded, which gives feedback per
 * preferences and launches the layout screen; RESULT_OK from it selects the wallet tab.
 * decodePending, shared by the picker coroutine, onResume and onSuccessfulDecoded, keeps the
 * preview stopped during an image decode.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalvitix.zalvitix.dialog.WaitingTaskDialog
import com.taldezo.icao.ScanZalvitixBinding
import com.taldezo.icao.ScanSoundPlayer
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.util.showToast
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.model.ZalvitixInfo
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import com.zalvitix.zalvitix.scanner.ZalvitixScanner
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanZalvitixFragment : Fragment() {

    private var _binding: ScanZalvitixBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until camera permission is granted, so every scanner?. call does nothing when
     * permission was denied.
     */
    private var scanner: ZalvitixScanner? = null
    private val tag = "ScanZalvitixFragment"

    // Keeps the preview stopped in onResume while a picked image is being decoded
    private val decodePending = AtomicBoolean(false)

    private val activity: ZalvitixActivity by lazy { requireActivity() as ZalvitixActivity }
    private val customProgressView: WaitingTaskDialog by lazy { WaitingTaskDialog(requireActivity()) }
    /**
     * Any other result code, such as the user backing out, keeps the scan screen; onResume then
     * restarts the preview because decodePending was already cleared.
     */
    private val layoutLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) activity.selectWalletTab()
    }

    private val getImage = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let {
            // A null uri, as when the picker is dismissed, does nothing. Otherwise the flag is set
            // at once so onResume, on returning to the foreground, does not restart the preview.
            decodePending.set(true)

            lifecycleScope.launch {
                customProgressView.show()
                customProgressView.setMessage("DECODING")
                delay(500)

                try {
                    val bitmap = BitmapFactory.decodeStream(
                        requireContext().contentResolver.openInputStream(it)
                    )

                    // Stopped before decoding; every outcome below restarts it except success,
                    // where onSuccessfulDecoded moves on to the layout screen.
                    scanner?.stopPreview()

                    // A null result means the bitmap held no readable code. Then, as after a code
                    // that fails verification, the preview is restarted and the flag cleared.
                    withContext(Dispatchers.IO) { Zalvitix.decodeFromBitmap(requireContext(), bitmap) }
                        ?.let { result ->
                            when (result) {
                                is ZalvitixVerificationResult.Success -> {
                                    // decodePending stays set here; onSuccessfulDecoded clears it
                                    // before launching the layout screen.
                                    onSuccessfulDecoded(result.zalvitixInfo)
                                }
                                is ZalvitixVerificationResult.Failure -> {
                                    requireContext().showToast(result.error.name)
                                    decodePending.set(false)
                                    scanner?.startPreview()
                                }
                            }
                        } ?: run {
                        requireContext().showToast("INVALID IMAGE")
                        decodePending.set(false)
                        scanner?.startPreview()
                    }
                } catch (cancelled: CancellationException) {
                    // The screen is gone (its scope was cancelled while decoding): nothing to show.
                    throw cancelled
                } catch (throwable: Exception) {
                    // Covers failures such as a uri that cannot be opened; here the preview
                    // restarts before the flag is cleared.
                    Timber.e(throwable)
                    requireContext().showToast("ERROR")
                    scanner?.startPreview()
                    // Reset the flag to allow proceeding
                    decodePending.set(false)
                }
                // Reached after every non-cancelled outcome; on success onSuccessfulDecoded also
                // dismisses it.
                customProgressView.dismiss()
            }
        }
    }

    /**
     * Built on first use, when the scanner is created after permission is granted.
     */
    private val decodeCallback by lazy {
        DecodeResultHandler(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScanZalvitixBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Asks for the camera on each view creation; only a grant builds the scanner with the
        // flash preference and shared callback.
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                scanner = ZalvitixScanner(activity, binding.scannerView).apply {
                    setDecodeCallback(decodeCallback)
                    setFlashEnabled(PaperlessDemoApp.prefsZalvitix.isFlashEnabled)
                    startPreview()
                }
            } else activity.showToast("CAMERA PERMISSION DENIED!")
        }.launch(android.Manifest.permission.CAMERA)

        binding.pickImageButton.setOnClickListener {
            getImage.launch("image/*")
        }
    }

    override fun onPause() {
        super.onPause()
        scanner?.releaseResources()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStop() {
        super.onStop()
        scanner?.releaseResources()
    }

    override fun onResume() {
        super.onResume()
        // Skipped while a picked image is decoding; flash is reapplied each time because the
        // preference may have changed meanwhile.
        if (!decodePending.get()) scanner?.startPreview()
        scanner?.setFlashEnabled(PaperlessDemoApp.prefsZalvitix.isFlashEnabled)
    }

    /**
     * Resolved on each read: Android 12 (API 31) and later go through VibratorManager, while older
     * versions use the deprecated VIBRATOR_SERVICE.
     */
    private val vibrator: Vibrator
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ( requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE)
                    as VibratorManager ).defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

    /**
     * Public because DecodeResultHandler calls it; returns the launched Job. Sound and vibration
     * each follow their preference, with a one-shot 500 ms vibration at default amplitude.
     */
    fun onSuccessfulDecoded(zalvitixInfo: ZalvitixInfo) = lifecycleScope.launch {
        val scanSoundPlayer = ScanSoundPlayer(activity)
        val deviceVibrator = vibrator

        with(PaperlessDemoApp.prefsZalvitix) {
            if (isSoundEnabled) scanSoundPlayer.playSound()
            if (isVibrationEnabled) deviceVibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
        }


        // Cleared here so onResume restarts the preview when the user comes back from the layout
        // screen.
        decodePending.set(false)
        customProgressView.dismiss()

        Zalvitix.generateLayoutIntent(activity, zalvitixInfo).also { intent: Intent ->
            layoutLauncher.launch(intent)
        }
    }
}
