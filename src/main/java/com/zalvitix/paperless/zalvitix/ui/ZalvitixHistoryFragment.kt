/*
 * Shows the paged QR scan history in a list, with a placeholder visible whenever the list is
 * empty. The binding exists only between onCreateView and onDestroyView, and requireBinding throws
 * outside that window. The adapter is created once per fragment and attached to each new view. The
 * pages-updated listener is added in onViewCreated and removed in onDestroyView. Tapping an item
 * passes its stored result to Zalvitix.generateLayout, and delete runs on the IO dispatcher.
 */
package com.zalvitix.paperless.zalvitix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.cachedIn
import com.taldezo.icao.FragmentZalvitixHistoryBinding
import com.taldezo.icao.HistoryAdapter
import com.taldezo.icao.HistoryItemClickListener
import com.zalvitix.zalvitix.Zalvitix
import com.zalvitix.zalvitix.data.local.history.QrCodeHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ZalvitixHistoryFragment : Fragment(), HistoryItemClickListener {
    private var binding: FragmentZalvitixHistoryBinding? = null
    private fun requireBinding(): FragmentZalvitixHistoryBinding = binding!!
    /**
     * Lazy and held by the fragment, so the same adapter outlives a destroyed view and is reused
     * when the view is created again.
     */
    private val historyAdapter by lazy { HistoryAdapter(this) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentZalvitixHistoryBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before binding is cleared, because the listener calls requireBinding and would
        // throw once binding is null.
        historyAdapter.removeOnPagesUpdatedListener(onPagesUpdated)
        binding = null
    }

    // Show the empty placeholder only while the list has no items; added with the view and
    // removed with it.
    private val onPagesUpdated: () -> Unit = {
        requireBinding().noHistory.visibility = if (historyAdapter.getItemCount() < 1) View.VISIBLE
        else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().recyclerView.adapter = historyAdapter
        historyAdapter.addOnPagesUpdatedListener(onPagesUpdated)
        viewLifecycleOwner.lifecycleScope.launch {
            // Here this is the launched coroutine, so the cached paging data lives only as long as
            // that job, which ends with the view.
            Zalvitix.getHistoriesPaging(requireContext()).cachedIn(this)
                .collectLatest {
                    // collectLatest cancels an unfinished submitData when a newer PagingData
                    // arrives.
                    historyAdapter.submitData(it)
                }
        }
    }

    override fun onItemClick(qr: QrCodeHistory) {
        Zalvitix.generateLayout(requireActivity(), qr.result)
    }

    override fun onDeleteClick(qr: QrCodeHistory) {
        // Uses the fragment's lifecycleScope rather than the view's, so the delete is tied to the
        // fragment's lifetime, not the view's.
        lifecycleScope.launch(Dispatchers.IO) {
            Zalvitix.deleteHistory(requireContext(), qr)
        }
    }
}
