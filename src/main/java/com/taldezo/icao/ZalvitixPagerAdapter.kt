/*
 * Feeds a ViewPager2 with the wallet screens. FragmentStateAdapter calls createFragment for each
 * position from 0 to getItemCount minus one, and builds a new fragment whenever a page needs one.
 */
package com.taldezo.icao

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalvitix.paperless.zalvitix.ui.ScanZalvitixFragment
import com.zalvitix.paperless.zalvitix.ui.ZalvitixHistoryFragment
import com.zalvitix.paperless.zalvitix.ui.ZalvitixWalletFragment

/** The wallet's three tabs: 0 scan, 1 wallet, 2 history. */
class ZalvitixPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 3

    /**
     * Any position other than 0 or 1 gives the history fragment.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> ScanZalvitixFragment()
        1 -> ZalvitixWalletFragment()
        else -> ZalvitixHistoryFragment()
    }
}
