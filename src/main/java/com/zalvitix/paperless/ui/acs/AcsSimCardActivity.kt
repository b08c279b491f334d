/*
 * Drives an ACS smart-card reader from one screen to power a SIM card and read its ICCID, IMSI and
 * SPN from slot 0. The reader is created lazily on first use, with the event handler and state
 * listener attached as it is built, so later opens, closes and state changes reach the UI through
 * them. Open and close swap the open button's label and click listener, while card state decides
 * whether the power button is enabled, and onResume rebuilds both from the reader's current state.
 * Each field's text watcher chooses between a read listener and a clear listener, so writing a
 * field is what switches its button.
 */
package com.zalvitix.paperless.ui.acs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.acs.smartcard.Reader
import com.taldezo.icao.AcsSimCardBinding
import com.taldezo.v2.nfc.AcsEventListener
import com.taldezo.v2.nfc.AcsNfcReader
import com.zalvitix.paperless.ui.base.DisableBackPressActivity
import com.zalvitix.paperless.util.setFinishOnClick
import com.zalvitix.paperless.util.showToast
import kotlinx.coroutines.launch

class AcsSimCardActivity : DisableBackPressActivity<AcsSimCardBinding>() {
    /**
     * Handles the reader's open and close events by relabelling the open button and rewiring its
     * click listener; it is attached when acsReader is first built.
     */
    private val acsEventListener by lazy { AcsEventListenerHandler(this) }
    private val stateChangeListener by lazy {
        // slotNum and prevState are ignored, so a change in any slot drives the power button. The
        // update runs on lifecycleScope, whose main dispatcher is where the views are touched. The
        // text is reset to POWER in every case, so after powering, a change to any state at or
        // above CARD_PRESENT re-enables the button.
        Reader.OnStateChangeListener { slotNum, prevState, currState ->
            lifecycleScope.launch {
                binding.powerButton.isEnabled = currState >= Reader.CARD_PRESENT
                binding.powerButton.text = "POWER"
            }
        }
    }
    /**
     * Built on first access, with both listeners registered before the reader is handed out, so
     * the first open already reports through them.
     */
    private val acsReader by lazy {
        AcsNfcReader(this, null, null).also {
            it.setAcsEventListener(acsEventListener)
            it.setOnStateChangeListener(stateChangeListener)
        }
    }

    /**
     * Only the power button is updated here; the open button keeps its CLOSE label and listener
     * until onClose or the next onResume changes them.
     */
    private fun onCloseReaderClick(v: View) {
        acsReader.close()

        binding.powerButton.text = "POWER"
        binding.powerButton.isEnabled = false
    }

    private fun onOpenDeviceClick(v: View) {
        // Only the first listed device is used; with none attached the user is told to plug one in
        // and nothing is opened.
        val device = acsReader.devices.firstOrNull()
        if (device == null) {
            showToast(this, "PLEASE PLUGIN THE READER!")
            return
        }
        acsReader.open(device)
    }

    private fun onRestartClick(v: View) {
        logout()
    }

    /**
     * Installed in onCreate, before onResume picks between the open and close actions.
     */
    private fun onOpenReaderClick(v: View) {
        val device = acsReader.devices.firstOrNull()
        if (device == null) {
            showToast(this, "PLEASE PLUGIN THE READER!")
            return
        }
        acsReader.open(device)
    }

    /**
     * The button is disabled and relabelled only after power returns. If the warm reset throws,
     * the toast shows the stack trace and the button stays as it was.
     */
    private fun onPowerClick(v: View) {
        runCatching {
            acsReader.power(Reader.CARD_WARM_RESET)
            binding.powerButton.isEnabled = false
            binding.powerButton.text = "POWERED"
        }.getOrElse {
            showToast(this, it.stackTraceToString())
        }

    }

    override fun createBinding() = AcsSimCardBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.back.setFinishOnClick()

        binding.restartButton.setOnClickListener(::onRestartClick)
        binding.openButton.setOnClickListener(::onOpenReaderClick)
        binding.powerButton.setOnClickListener(::onPowerClick)

        // Each watcher picks its button's action from the field's content: empty means READ with a
        // read listener, anything else means CLEAR with a clear listener. For example, a read that
        // returns whitespace fills the field, so the button flips to CLEAR even though the toast
        // says blank.
        binding.iccid.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding.readIccidButton.text = "READ"
                    binding.readIccidButton.setOnClickListener(ReadIccidClickListener(this@AcsSimCardActivity))
                } else {
                    binding.readIccidButton.text = "CLEAR"
                    binding.readIccidButton.setOnClickListener(ClearIccidClickListener(this@AcsSimCardActivity))
                }
            }
        })

        binding.imsi.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding.readImsiButton.text = "READ"
                    binding.readImsiButton.setOnClickListener(ReadImsiClickListener(this@AcsSimCardActivity))
                } else {
                    binding.readImsiButton.text = "CLEAR"
                    binding.readImsiButton.setOnClickListener(ClearImsiClickListener(this@AcsSimCardActivity))
                }
            }
        })

        binding.spn.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    binding.readSpnButton.text = "READ"
                    binding.readSpnButton.setOnClickListener(ReadSpnClickListener(this@AcsSimCardActivity))
                } else {
                    binding.readSpnButton.text = "CLEAR"
                    binding.readSpnButton.setOnClickListener(ClearSpnClickListener(this@AcsSimCardActivity))
                }
            }
        })

        // Setting empty text fires the watchers above, which installs the initial READ labels and
        // read listeners, so the watchers must be registered before these calls.
        binding.iccid.setText("")
        binding.imsi.setText("")
        binding.spn.setText("")
    }

    override fun onDestroy() {
        // Releases the reader before the activity's own teardown.
        acsReader.unInit()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Brings both buttons in line with the reader's open state, and with slot 0's card state,
        // each time the activity resumes.
        if (acsReader.isOpen) {
            binding.openButton.text = "CLOSE"
            binding.openButton.setOnClickListener(::onCloseReaderClick)

            runCatching {
                // The same rule as the state listener: power is usable while a card is present. If
                // the state query throws, power stays enabled.
                if (acsReader.getState(0) >= Reader.CARD_PRESENT) {
                    binding.powerButton.isEnabled = true
                    binding.powerButton.text = "POWER"
                } else {
                    binding.powerButton.isEnabled = false
                    binding.powerButton.text = "POWERED"
                }

            }.getOrElse {
                binding.powerButton.isEnabled = true
                binding.powerButton.text = "POWER"
            }
        } else {
            binding.openButton.text = "OPEN"
            binding.openButton.setOnClickListener(::onOpenDeviceClick)

            binding.powerButton.isEnabled = false
            binding.powerButton.text = "POWER"
        }
    }

    /**
     * Holds the activity so it can reach its reader and views. Its callbacks set the views
     * directly rather than through lifecycleScope.
     */
    private class AcsEventListenerHandler(
        private val activity: AcsSimCardActivity
    ) : AcsEventListener {
        /**
         * Installed as the open button's listener by onClose, so after a close the next tap
         * reopens the first listed device.
         */
        private fun onOpenButtonClick(activity: AcsSimCardActivity, view: View) {
            val device = activity.acsReader.devices.firstOrNull()
            if (device == null) {
                showToast(activity, "PLEASE PLUGIN THE READER!")
                return
            }
            activity.acsReader.open(device)
        }

        /**
         * Installed by onOpen. It only closes the reader and leaves the UI to onClose.
         */
        private fun onCloseButtonClick(activity: AcsSimCardActivity, view: View) {
            activity.acsReader.close()
        }

        override fun onClose(reader: Reader?) {
            activity.binding.openButton.text = "OPEN"
            activity.binding.openButton.setOnClickListener { view -> onOpenButtonClick(activity, view) }

            activity.binding.powerButton.text = "POWER"
            activity.binding.powerButton.isEnabled = false
        }

        /**
         * Power is enabled on open whatever the card's presence; the state listener then sets it
         * from the card state.
         */
        override fun onOpen(reader: Reader?) {
            activity.binding.openButton.text = "CLOSE"
            activity.binding.openButton.setOnClickListener { view -> onCloseButtonClick(activity, view) }

            activity.binding.powerButton.text = "POWER"
            activity.binding.powerButton.isEnabled = true
        }
    }

    /**
     * Reads slot 0 and writes the result even when it is blank. On failure the toast shows the
     * stack trace and the field is left unchanged.
     */
    private class ReadIccidClickListener(private val activity: AcsSimCardActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            runCatching {
                val iccid = activity.acsReader.readICCID(0)
                if (iccid.isBlank()) {
                    showToast(activity, "ICCID IS BLANK")
                } else {
                    showToast(activity, "READ ICCID SUCCESSFUL")
                }
                activity.binding.iccid.setText(iccid)
            }.getOrElse {
                showToast(activity, it.stackTraceToString())
            }
        }
    }

    /**
     * Emptying the field makes its watcher swap this listener back for a read listener.
     */
    private class ClearIccidClickListener(private val activity: AcsSimCardActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.binding.iccid.setText("")
        }
    }

    /**
     * Same flow as the ICCID reader, for the IMSI field.
     */
    private class ReadImsiClickListener(private val activity: AcsSimCardActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            runCatching {
                val imsi = activity.acsReader.readIMSI(0)
                if (imsi.isBlank()) {
                    showToast(activity, "IMSI IS BLANK")
                } else {
                    showToast(activity, "READ IMSI SUCCESSFUL")
                }
                activity.binding.imsi.setText(imsi)
            }.getOrElse {
                showToast(activity, it.stackTraceToString())
            }
        }
    }

    private class ClearImsiClickListener(private val activity: AcsSimCardActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.binding.imsi.setText("")
        }
    }

    /**
     * Same flow again: a blank SPN is reported as empty but is still written to the field.
     */
    private class ReadSpnClickListener(private val activity: AcsSimCardActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            runCatching {
                val spn = activity.acsReader.readSPN(0)
                if (spn.isBlank()) {
                    showToast(activity, "SPN IS EMPTY")
                } else {
                    showToast(activity, "READ SPN SUCCESSFUL")
                }
                activity.binding.spn.setText(spn)
            }.getOrElse {
                showToast(activity, it.stackTraceToString())
            }
        }
    }

    /**
     * Clearing the field returns its button to READ through the SPN watcher.
     */
    private class ClearSpnClickListener(private val activity: AcsSimCardActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            activity.binding.spn.setText("")
        }
    }
}
