/*
 * Shared pieces of the wallet and history lists. Two listener interfaces let a row hand its item
 * back to the screen. Two base view holders give each adapter's rows their own bind. Two helpers
 * turn an epoch-millisecond Long into display text.
 */
package com.taldezo.icao

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvitix.zalvitix.data.local.history.QrCodeHistory
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWallet
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The two swipe actions of a history row: open the code, delete it. */
interface HistoryItemClickListener {
    fun onItemClick(qr: QrCodeHistory)
    fun onDeleteClick(qr: QrCodeHistory)
}

/** The two swipe actions of a wallet row: open the code with its TAN, delete it. */
interface WalletClickListener {
    fun showWalletLayout(qr: QrCodeWallet)
    fun onDeleteClick(qr: QrCodeWallet)
}

abstract class HistoryBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: QrCodeHistory)
}

abstract class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: QrCodeWallet)
}

fun Long.toDate(): Date = Date(this)

/**
 * Builds a new SimpleDateFormat on each call, in the device's default locale. For example,
 * 0L.toDate().format("yyyy") gives "1970" in a UTC time zone.
 */
fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
