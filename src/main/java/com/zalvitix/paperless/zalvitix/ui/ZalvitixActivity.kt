/*
 * Hosts the tabbed view pager plus close and settings buttons, and labels tab positions 0 to 2 as
 * ZALVITIX, WALLET and HISTORY. On create it builds the tabs at once, then asks Zalvitix for
 * relying party data. The callback shows the loading indicator at start and hides it at the end.
 * When the request fails it shows a toast, and in every case it rebuilds the tabs. selectWalletTab
 * lets other code jump straight to the wallet page.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.taldezo.icao.ActivityZalvitixBinding
import com.taldezo.icao.ZalvitixPagerAdapter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Dispatchers
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zalvitix.paperless.ui.base.RequireAuthActivity
import com.zalvitix.paperless.util.showToast
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.remote.DataCallback
import kotlinx.coroutines.launch

class ZalvitixActivity : RequireAuthActivity<ActivityZalvitixBinding>() {

    override fun createBinding(): ActivityZalvitixBinding {
        return ActivityZalvitixBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.buttonClose.setOnClickListener(::onCloseClicked)
        binding.buttonSettings.setOnClickListener(::onSettingsClicked)
        setupTabs()
        // The fetch is launched on Dispatchers.Default; the tabs set up just above stay in place
        // until the callback rebuilds them.
        lifecycleScope.launch(Dispatchers.Default) {
            Zalvitix.getRelyingPartyData(applicationContext, object : DataCallback {
                override fun onFinished(success: Boolean) {
                    binding.loading.visibility = View.GONE
                    if (!success) {
                        this@ZalvitixActivity.showToast("FAIL TO UPDATE RELYING PARTY DATA")
                    }
                    // Rebuild the tabs once the relying party data has been refreshed
                    setupTabs()
                }

                override fun onStart() {
                    binding.loading.visibility = View.VISIBLE
                }
            })
        }
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onSettingsClicked(view: View) {
        startActivity(Intent(this, ZalvitixSettingActivity::class.java))
    }

    private fun setupTabs() {
        // Each call creates a new adapter and a new mediator, so a rebuild replaces the pages that
        // were made before the refresh.
        val pagerAdapter = ZalvitixPagerAdapter(this)
        binding.viewPager.adapter = pagerAdapter
        // Swiping is off, so the page changes only through the tabs or selectWalletTab.
        binding.viewPager.isUserInputEnabled = false
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    /**
     * Moves to position 1, the WALLET tab, without animation; any exception thrown while switching
     * is caught and ignored.
     */
    fun selectWalletTab() {
        try {
            binding.viewPager.setCurrentItem(1, false)
        } catch (_: Throwable) {
        }
    }

    /**
     * Positions other than 0, 1 and 2 get no text or icon.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> {
                tab.text = "ZALVITIX"
                tab.icon =
                    ContextCompat.getDrawable(applicationContext, com.zalvitix.zalvitix.R.drawable.ic_scan_zalvitix)
            }

            1 -> {
                tab.text = "WALLET"
                tab.icon =
                    ContextCompat.getDrawable(applicationContext, com.zalvitix.zalvitix.R.drawable.ic_qr_code_menu_list)
            }

            2 -> {
                tab.text = "HISTORY"
                tab.icon =
                    ContextCompat.getDrawable(applicationContext, com.zalvitix.zalvitix.R.drawable.zalvitix_ic_history)
            }
        }
    }
}
