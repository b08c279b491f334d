/*
 * Pages QrCodeWallet entries into a swipeable list grouped by the month of creation.
 * getItemViewType gives the header layout to the first item and to each item whose month-year
 * differs from the one before it. onCreateViewHolder maps that layout id to a holder, and
 * onBindViewHolder passes the item to the holder's bind. Both holders register their row with one
 * shared ViewBinderHelper, keyed by creation time, and send their two action buttons to the click
 * listener to show or delete the item. Rows are matched by equals and redrawn when their result
 * differs.
 */
package com.taldezo.icao

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.zalvitix.paperless.util.base64ToBitmap
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWallet
import java.time.ZoneId
import java.util.Date
import com.zalvitix.paperless.R

class WalletListAdapter(
    private val itemWalletClick: WalletClickListener
) : PagingDataAdapter<QrCodeWallet, WalletViewHolder>(DIFF_CALLBACK) {
    /**
     * One helper serves every holder; setOpenOnlyOne(true) closes an open row when another row is
     * swiped open.
     */
    private val swipeViewBinderHelper = ViewBinderHelper().apply {
        setOpenOnlyOne(true)
    }
    private var lastDateHeader: String? = null

    companion object {
        private val DIFF_CALLBACK = DiffCallback()
    }

    /**
     * Position 0, and any item whose month-year differs from the item above it, gets the header
     * layout; others use the plain layout.
     */
    override fun getItemViewType(position: Int) = if (itemCount == 0) super.getItemViewType(position) else {
        // A null item is a paging placeholder and falls through to the default view type.
        getItem(position)?.let {
            val date = formatMonthYear(it.createAt)
            // peek reads the previous item without loading a page. If that item is a placeholder,
            // previousDate is null and this item gets a header. For example, if positions 4 and 5
            // format to the same string, 5 gets the plain layout, and a differing 6 gets a header.
            val previousDate = if (position == 0) null else peek(position - 1)?.createAt?.let { formatMonthYear(it) }
            lastDateHeader = previousDate
            when {
                // Layout resource ids double as view type ids, which onCreateViewHolder maps back
                // to holders.
                date == previousDate && position != 0 -> R.layout.item_zalvitix
                else -> {
                    lastDateHeader = date
                    R.layout.item_zalvitix_with_time
                }
            }
        } ?: super.getItemViewType(position)
    }

    /**
     * The device time zone decides which month a timestamp falls in, so grouping can change with
     * the zone.
     */
    private fun formatMonthYear(timestamp: Long): String {
        val date = Date(timestamp)
            .toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        // The month is not zero-padded, so July gives "7 - " followed by the year.
        return "${date.monthValue} - ${date.year}"
    }

    override fun onBindViewHolder(holder: WalletViewHolder, position: Int) {
        // A placeholder leaves the holder showing whatever it was last bound to.
        val item: QrCodeWallet = getItem(position) ?: return
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletViewHolder {
        // An unknown view type throws, so any new layout returned by getItemViewType needs a
        // branch here.
        return when (viewType) {
            R.layout.item_zalvitix -> ItemViewHolder(
                ItemZalvitixBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            R.layout.item_zalvitix_with_time -> TimedItemViewHolder(
                ItemZalvitixWithTimeBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

            else -> throw IllegalArgumentException("INVALID VIEW TYPE!")
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<QrCodeWallet>() {
        override fun areItemsTheSame(oldItem: QrCodeWallet, newItem: QrCodeWallet): Boolean {
            // Two entries count as the same item only when equals holds; areContentsTheSame is
            // asked only for such pairs and compares just result.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: QrCodeWallet, newItem: QrCodeWallet): Boolean {
            return oldItem.result == newItem.result
        }
    }

    inner class ItemViewHolder(
        val binding: ItemZalvitixBinding
    ) : WalletViewHolder(binding.root) {
        override fun bind(item: QrCodeWallet) {
            // The createAt key lets the helper keep each item's open or closed swipe state across
            // view recycling.
            swipeViewBinderHelper.bind(binding.root, item.createAt.toString())
            // A missing relying party or an undecodable logo leaves the image unchanged
            kotlin.runCatching {
                binding.ivLogo.setImageBitmap(item.result.relyingParty!!.logo.base64ToBitmap())
            }
            // Missing certificate data or a missing title gives an empty title, not null text.
            val issuerName = item.result.zalvitixCertificateData?.zalvitix?.title.orEmpty().uppercase()
            binding.tvTitle.text = issuerName
            binding.tvDate.text = item.createAt.toDate().format(pattern = "dd-MM-yyyy HH:mm:ss")
            // Listeners are reset on each bind, so a recycled view acts on the item it currently
            // shows.
            binding.firstAction.setOnClickListener {
                itemWalletClick.showWalletLayout(item)
            }
            binding.secondAction.setOnClickListener {
                itemWalletClick.onDeleteClick(item)
            }
        }
    }

    inner class TimedItemViewHolder(
        val binding: ItemZalvitixWithTimeBinding
    ) : WalletViewHolder(binding.root) {
        override fun bind(item: QrCodeWallet) {
            // This layout registers its swipeLayout child with the helper rather than the root
            // view.
            swipeViewBinderHelper.bind(binding.swipeLayout, item.createAt.toString())
            // The header uses the same formatMonthYear string that getItemViewType compared, so it
            // matches the grouping.
            binding.tvHeader.text = formatMonthYear(item.createAt)
            // A missing relying party or an undecodable logo leaves the image unchanged
            kotlin.runCatching {
                binding.ivLogo.setImageBitmap(item.result.relyingParty!!.logo.base64ToBitmap())
            }
            val issuerName = item.result.zalvitixCertificateData?.zalvitix?.title.orEmpty().uppercase()
            binding.tvTitle.text = issuerName
            binding.tvDate.text = item.createAt.toDate().format(pattern = "dd-MM-yyyy HH:mm:ss")
            binding.firstAction.setOnClickListener {
                itemWalletClick.showWalletLayout(item)
            }
            binding.secondAction.setOnClickListener {
                itemWalletClick.onDeleteClick(item)
            }
        }
    }

}
