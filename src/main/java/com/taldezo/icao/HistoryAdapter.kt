/*
 * Shows paged QR code history in a RecyclerView, with a month-year header on the first row and
 * wherever the month changes. getItemViewType compares each item's creation month with the row
 * above and returns a layout id. onCreateViewHolder maps that id to the matching holder. Both
 * holders register their swipe layout with one shared ViewBinderHelper and send clicks to the
 * listener.
 */
package com.taldezo.icao

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.zalvitix.paperless.util.base64ToBitmap
import com.zalvitix.zalvitix.data.local.history.QrCodeHistory
import com.zalvitix.paperless.R
import java.time.ZoneId
import java.util.Date

class HistoryAdapter(
    private val itemHistoryClick: HistoryItemClickListener
) : PagingDataAdapter<QrCodeHistory, HistoryBaseViewHolder>(Companion) {

    /**
     * Shared by all holders and keyed by the item's createAt text, so each row's open or closed
     * swipe state is kept.
     */
    private val viewBinderHelper: ViewBinderHelper = ViewBinderHelper()

    private var currentHeader: String? = null

    companion object : DiffUtil.ItemCallback<QrCodeHistory>() {
        /**
         * Identity uses equality of the whole item, while content checks only compare result.
         */
        override fun areItemsTheSame(oldItem: QrCodeHistory, newItem: QrCodeHistory) =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: QrCodeHistory, newItem: QrCodeHistory) =
            oldItem.result == newItem.result
    }

    init {
        // Opening one row's swipe layout closes any other open row.
        viewBinderHelper.setOpenOnlyOne(true)
    }

    /**
     * Has a side effect: it sets currentHeader to the month of the row at position.
     */
    override fun getItemViewType(position: Int): Int {
        when (itemCount) {
            0 -> return super.getItemViewType(position)
        }

        // A null item, such as a placeholder not yet loaded, falls back to the default view type.
        val item = getItem(position) ?: return super.getItemViewType(position)
        val date = item.createAt.formatMonthYear()

        // peek reads the row above without triggering a page load. If that row is not loaded, the
        // value is null and the row gets a header. Example: a March 2024 row after another March
        // 2024 row gets no header; an April row after a March row does.
        currentHeader = if (position == 0) null else peek(position - 1)?.createAt?.formatMonthYear()

        // The first item, and each item in another month than the row above it, is shown with a month header.
        return if (date == currentHeader && position != 0) {
            // Layout ids double as view types, so onCreateViewHolder can match on them directly.
            R.layout.item_zalvitix
        } else {
            currentHeader = date

            R.layout.item_zalvitix_with_time
        }
    }

    override fun onBindViewHolder(holder: HistoryBaseViewHolder, position: Int) {
        // Placeholder positions stay unbound.
        getItem(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryBaseViewHolder =
        when (viewType) {
            R.layout.item_zalvitix -> ItemViewHolder(
                ItemZalvitixBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            R.layout.item_zalvitix_with_time -> TimeItemViewHolder(
                ItemZalvitixWithTimeBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )

            else -> throw IllegalArgumentException("INVALID VIEW TYPE!")
        }

    /**
     * Converts epoch millis in the device's default zone to an unpadded month and year. Example: a
     * date in March 2024 gives "3 - 2024".
     */
    fun Long.formatMonthYear(): String {
        val date = Date(this)
        val instant = date.toInstant()
        val zoneId = ZoneId.systemDefault()
        val localDate = instant.atZone(zoneId).toLocalDate()

        return "${localDate.monthValue} - ${localDate.year}"
    }

    inner class ItemViewHolder(
        val binding: ItemZalvitixBinding
    ) : HistoryBaseViewHolder(binding.root) {
        override fun bind(item: QrCodeHistory) {
            viewBinderHelper.bind(binding.root, item.createAt.toString())

            // A null relyingParty or a failed decode is swallowed, and the image view keeps
            // whatever it already showed.
            runCatching {
                binding.ivLogo.setImageBitmap(checkNotNull(item.result.relyingParty).logo.base64ToBitmap())
            }

            // A missing title shows as empty text.
            binding.tvTitle.text = item.result.zalvitixCertificateData?.zalvitix?.title.orEmpty().uppercase()
            binding.tvDate.text = item.createAt.toDate().format(pattern = "dd-MM-yyyy HH:mm:ss")

            binding.firstAction.setOnClickListener { itemHistoryClick.onItemClick(item) }
            binding.secondAction.setOnClickListener { itemHistoryClick.onDeleteClick(item) }
        }
    }

    inner class TimeItemViewHolder(
        val binding: ItemZalvitixWithTimeBinding
    ) : HistoryBaseViewHolder(binding.root) {
        override fun bind(item: QrCodeHistory) {
            // Registers the inner swipe layout instead of the root, because this row also has a
            // header.
            viewBinderHelper.bind(binding.swipeLayout, item.createAt.toString())

            // Uses the same format that getItemViewType compares, so the header matches the
            // grouping.
            binding.tvHeader.text = item.createAt.formatMonthYear()

            runCatching {
                binding.ivLogo.setImageBitmap(checkNotNull(item.result.relyingParty).logo.base64ToBitmap())
            }

            binding.tvTitle.text = item.result.zalvitixCertificateData?.zalvitix?.title.orEmpty().uppercase()
            binding.tvDate.text = item.createAt.toDate().format(pattern = "dd-MM-yyyy HH:mm:ss")

            binding.firstAction.setOnClickListener { itemHistoryClick.onItemClick(item) }
            binding.secondAction.setOnClickListener { itemHistoryClick.onDeleteClick(item) }
        }
    }
}
