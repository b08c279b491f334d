/*
 * Fragment that shows the stored QR wallet items as a paged list, with a "no wallet" view whenever
 * the list is empty. Tapping an item opens its layout through Zalvitix, and deleting an item runs
 * Zalvitix.deleteWalletItem on the IO dispatcher. The binding exists only between onCreateView and
 * onDestroyView. The adapter belongs to the fragment, so the page listener is added in
 * onViewCreated and removed in onDestroyView to match each view.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import com.taldezo.icao.FragmentZalvitixWalletBinding
import com.taldezo.icao.WalletClickListener
import com.taldezo.icao.WalletListAdapter
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWallet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ZalvitixWalletFragment : Fragment(), WalletClickListener {
    private var binding: FragmentZalvitixWalletBinding? = null
    /**
     * Throws if used outside the view's lifetime, while binding is null.
     */
    private val requireBinding: FragmentZalvitixWalletBinding get() = binding!!

    /**
     * The adapter is created once per fragment instance and reused when the view is recreated.
     */
    private val walletAdapter by lazy { WalletListAdapter(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZalvitixWalletBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before binding is nulled, so a later page update cannot call
        // requireBinding and throw.
        walletAdapter.removeOnPagesUpdatedListener(onPagesUpdated)
        binding = null
    }

    // Shows the empty state whenever a page update leaves zero items; added with the view and
    // removed with it.
    private val onPagesUpdated: () -> Unit = {
        requireBinding.noWallet.visibility =
            if (walletAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun showWalletLayout(qr: QrCodeWallet) {
        // Passes the item's result and tan to Zalvitix, using the hosting activity.
        Zalvitix.generateLayout(requireActivity(), qr.result, qr.tan)
    }

    override fun onDeleteClick(qr: QrCodeWallet) {
        // This uses the fragment's scope, not the view's, so the delete is not cancelled when only
        // the view is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            Zalvitix.deleteWalletItem(requireContext(), qr)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.walletList.adapter = walletAdapter

        walletAdapter.addOnPagesUpdatedListener(onPagesUpdated)
        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // cachedIn keeps the loaded pages for this coroutine's lifetime, which ends with the
            // view. collectLatest cancels the suspended submitData when a newer PagingData arrives.
            val qrCodes = Zalvitix.getWalletItemPaging(requireContext()).cachedIn(this)
            qrCodes.collectLatest {
                walletAdapter.submitData(it)
            }
        }
    }
}
