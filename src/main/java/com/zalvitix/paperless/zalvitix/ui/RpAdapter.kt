package com.zalvitix.paperless.zalvitix.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalvitix.paperless.util.base64ToBitmap
import com.zalvitix.zalvitix.model.RelyingParty

/** A tap on a relying party of the list. */
interface RelyingPartyListener {
    fun onRelyingPartySelected(rp: RelyingParty)
}

/** The trust list: each relying party's logo and name; a tap hands it to the listener. */
class RpAdapter(
    private val listener: RelyingPartyListener
) : PagingDataAdapter<RelyingParty, RpAdapter.RpViewHolder>(DIFF) {

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<RelyingParty>() {
            override fun areItemsTheSame(oldItem: RelyingParty, newItem: RelyingParty) =
                oldItem.key == newItem.key

            override fun areContentsTheSame(oldItem: RelyingParty, newItem: RelyingParty) =
                oldItem == newItem
        }
    }

    inner class RpViewHolder(val binding: ItemRelyingPartyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(rp: RelyingParty) {
            binding.rpTitle.text = rp.name
            runCatching { binding.rpLogo.setImageBitmap(rp.logo.base64ToBitmap()) }
            binding.root.setOnClickListener { listener.onRelyingPartySelected(rp) }
        }
    }

    override fun onBindViewHolder(holder: RpViewHolder, position: Int) {
        getItem(position)?.let(holder::bind)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RpViewHolder(
        ItemRelyingPartyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
