/*
 * Settings screen that shows three preference switches for flash, sound and vibration, and stores
 * each toggle straight into PaperlessDemoApp.prefsZalvitix. It also shows the relying-party count
 * and the last update time, and links to the delete-history and relying-party list screens.
 * checkSetting runs on every onResume, so the switches and the relying-party figures are read
 * again after returning from another screen. The relying-party info is loaded on the IO
 * dispatcher, then the launched coroutine updates the text on the main thread.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.ActivityZalvitixSettingBinding
import com.zalvitix.paperless.PaperlessDemoApp
import com.zalvitix.paperless.ui.base.RequireAuthActivity
import com.zalvitix.zalvitix.Zalvitix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ZalvitixSettingActivity : RequireAuthActivity<ActivityZalvitixSettingBinding>() {
    /**
     * The suppression covers the concatenated "LAST UPDATE" label set further down.
     */
    @SuppressLint("SetTextI18n")
    fun checkSetting() = lifecycleScope.launch {
        binding.apply {
            // The checked state is set before listeners are attached, so the first load writes
            // nothing back. On later resumes the earlier listeners are still attached, so they at
            // most store the value that was just read.
            firstOptionSwitch.isChecked = PaperlessDemoApp.prefsZalvitix.isFlashEnabled
            secondOptionSwitch.isChecked = PaperlessDemoApp.prefsZalvitix.isSoundEnabled
            thirdOptionSwitch.isChecked = PaperlessDemoApp.prefsZalvitix.isVibrationEnabled

            firstOptionSwitch.setOnCheckedChangeListener(::onFlashChanged)
            secondOptionSwitch.setOnCheckedChangeListener(::onSoundChanged)
            thirdOptionSwitch.setOnCheckedChangeListener(::onVibrationChanged)

            // withContext keeps the lookup off the main thread and suspends until it returns, so
            // the views below are only filled after the result is ready.
            val relyingPartyInfo = withContext(Dispatchers.IO) {
                Zalvitix.getRelyingPartyInfo(applicationContext)
            }

            totalRelyingPartyText.text = relyingPartyInfo.totalRelyingParty.toString()
            // A null formatted time shows "N/A" instead of the text "null".
            lastUpdateText.text = "LAST UPDATE: ${relyingPartyInfo.getFormattedTime() ?: "N/A"}"
            // The list button only becomes clickable once the info has loaded.
            relyingPartyButton.setOnClickListener(::openRelyingPartyList)
        }
    }

    override fun createBinding() = ActivityZalvitixSettingBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.backButton.setOnClickListener(::onBackClick)
        binding.deleteHistoryButton.setOnClickListener(::onDeleteHistoryClick)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made in other activities, such as the
        // delete-history confirmation.
        checkSetting()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onDeleteHistoryClick(view: View) {
        startActivity(Intent(this, ConfirmDeleteHistoryActivity::class.java))
    }

    /**
     * Each switch change is written immediately, so no save step is needed.
     */
    private fun onVibrationChanged(button: CompoundButton, isChecked: Boolean) {
        PaperlessDemoApp.prefsZalvitix.isVibrationEnabled = isChecked
    }

    private fun onFlashChanged(button: CompoundButton, isChecked: Boolean) {
        PaperlessDemoApp.prefsZalvitix.isFlashEnabled = isChecked
    }

    private fun onSoundChanged(button: CompoundButton, isChecked: Boolean) {
        PaperlessDemoApp.prefsZalvitix.isSoundEnabled = isChecked
    }

    private fun openRelyingPartyList(view: View) {
        startActivity(Intent(this, RelyingPartyActivity::class.java))
    }
}
