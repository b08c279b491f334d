package com.zalvitix.zalvitix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.annotation.Keep
import androidx.core.content.edit
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.map
import androidx.annotation.WorkerThread
import com.zalvitix.zalvitix.activity.ZalvitixIssuanceActivity
import com.zalvitix.zalvitix.activity.ZalvitixViewActivity
import com.zalvitix.zalvitix.data.local.ZalvitixDatabase
import com.zalvitix.zalvitix.data.local.history.QrCodeHistory
import com.zalvitix.zalvitix.data.local.preference.PreferencesImpl
import com.zalvitix.zalvitix.data.local.wallet.QrCodeWallet
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.data.remote.ZalvitixDataHelper
import com.zalvitix.zalvitix.decoder.ZalvitixDecoder
import com.zalvitix.zalvitix.dialog.CertificateViewDialog
import com.zalvitix.zalvitix.model.ZalvitixInfo
import com.zalvitix.zalvitix.model.ZalvitixVerificationResult
import com.zalvitix.zalvitix.model.RelyingParty
import com.zalvitix.zalvitix.model.RelyingPartyInfo
import com.zalvitix.zalvitix.utils.ZalvitixLocale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.security.cert.X509Certificate
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Zalvitix class containing functions to generate, verify and decode Zalvitix Data
 */
@Keep
object Zalvitix {
    /**
     * Serialises writes to locale and license; reads of either property do not take this lock.
     */
    private val lock = ReentrantLock()

    /**
     * Decode and verify Zalvitix code from a string.
     *
     * @param context Context where the function is called
     * @param qr String qr code to decode
     * @param saveHistory Enabling History Saving (enabled by default)
     *
     * @return A [ZalvitixVerificationResult] with ZalvitixData and verification result.
     */
    fun decode(context: Context, qr: String, saveHistory: Boolean = true): ZalvitixVerificationResult {
        // A new decoder is built per call, so no decoder state is shared between calls.
        return ZalvitixDecoder(context).getZalvitixResult(qr, saveHistory)
    }

    /**
     * Decode and verify Zalvitix code from a Bitmap [android.graphics.Bitmap].
     *
     * @param context Context where the function is called
     * @param bitmap Bitmap image to decode
     * @param saveHistory Enabling History Saving (enabled by default)
     *
     * @return A [ZalvitixVerificationResult] with ZalvitixData and verification result
     */
    fun decodeFromBitmap(context: Context, bitmap: Bitmap, saveHistory: Boolean = true): ZalvitixVerificationResult? {
        // Unlike decode, this can return null, so callers must handle a missing result.
        return ZalvitixDecoder(context).decodeFromBitmap(bitmap, saveHistory)
    }

    /**
     * Delete all history stored in device
     *
     * @param context Context where the function is called
     */
    suspend fun deleteAllHistory(context: Context): Int? {
        // Moves the DAO call onto the IO dispatcher so this can be called from the main thread.
        return withContext(Dispatchers.IO) {
            ZalvitixDatabase.getInstance(context).getHistoryDao().deleteAllHistory()
        }
    }

    /**
     * Delete a spesific history from stored history.
     *
     * **Notes** :
     * To obtain a particular history, [Zalvitix.getHistories] or [Zalvitix.getHistoriesPerPage] function can be used
     *
     * @param context Context where the function is called
     * @param history History object to delete
     */
    suspend fun deleteHistory(context: Context, history: QrCodeHistory): Int? {
        // Same IO dispatcher switch as deleteAllHistory.
        return withContext(Dispatchers.IO) {
            ZalvitixDatabase.getInstance(context).getHistoryDao().deleteHistory(history)
        }
    }

    /**
     * Delete a spesific Zalvitix code from stored wallet
     *
     * **Notes** :
     * To obtain a particular wallet, [Zalvitix.getWalletItems] or [Zalvitix.getWalletItemsPerPage] functions can be used
     *
     * @param context Context where the function is called
     * @param wallet QrCodeWallet to delete
     */
    suspend fun deleteWalletItem(context: Context, wallet: QrCodeWallet): Int? {
        // No dispatcher switch here, so the DAO call runs in the caller's coroutine context.
        return ZalvitixDatabase.getInstance(context).getWalletDao().deleteQrCode(wallet)
    }

    /**
     * Generate Zalvitix layout based on verification result and Zalvitix data
     *
     * @param context Context where the function is called
     * @param zalvitixInfo Zalvitix data obtained from [Zalvitix.decode] or [Zalvitix.decodeFromBitmap] functions
     * @param tan Original TAN (Transaction Authentication Number)
     * @param claimEnabled Enable or Disable button to display and claim QR Code
     */
    fun generateLayout(context: Context, zalvitixInfo: ZalvitixInfo, tan: String? = null, claimEnabled: Boolean = true) {
        // Invalid data throws before any intent is built, so the view screen is never opened with
        // it; generateLayoutIntent does not make this check.
        if(!zalvitixInfo.isValid()) throw InvalidZalvitixException()
        Intent(context, ZalvitixViewActivity::class.java).apply {
            putExtra("result", zalvitixInfo)
            putExtra("claimEnabled", claimEnabled)
            // The tan extra is left out entirely when null, rather than stored as a null value.
            tan?.let {
                putExtra("tan", it)
            }
        }.also {
            context.startActivity(it)
        }
    }

    /**
     * Generate Zalvitix layout based on verification result and Zalvitix data
     *
     * @param context Context where the function is called
     * @param zalvitixInfo Zalvitix data obtained from [Zalvitix.decode] or [Zalvitix.decodeFromBitmap] functions
     * @param tan Original TAN (Transaction Authentication Number)
     * @param claimEnabled Enable or Disable button to display and claim QR Code
     * @return [Intent] object to ZalvitixViewActivity
     */
    fun generateLayoutIntent(context: Context, zalvitixInfo: ZalvitixInfo, tan: String? = null, claimEnabled: Boolean = true): Intent {
        // Uses the same extra keys as generateLayout, so both paths open the view screen with
        // identical inputs.
        return Intent(context, ZalvitixViewActivity::class.java).apply {
            putExtra("result", zalvitixInfo)
            putExtra("claimEnabled", claimEnabled)
            tan?.let {
                putExtra("tan", it)
            }
        }
    }

    /**
     * Returning saved History
     *
     * @param context Context where the function is called
     *
     * @return A list of [QrCodeHistory].
     */
    fun getHistories(context: Context): List<QrCodeHistory> {
        return ZalvitixDatabase.getInstance(context).getHistoryDao().getHistories()
    }

    /**
     * Returning saved History. Use the Paging library to load saved history
     *
     * @param context Context where the function is called
     * @param pageSize Total record viewed on 1 page
     *
     * @return A [paging data][androidx.paging.PagingData] flow of list of [QrCodeHistory].
     */
    fun getHistoriesPaging(context: Context, pageSize: Int = 15): Flow<PagingData<QrCodeHistory>> {
        // With pageSize 15 and prefetchDistance 1, the next page is requested only when the last
        // loaded item is reached. Placeholders are off, so the list size equals the items loaded
        // so far. The factory is called again after each invalidation, giving a fresh source.
        return Pager(config = PagingConfig(pageSize = pageSize, prefetchDistance = 1, enablePlaceholders = false), pagingSourceFactory = {
            ZalvitixDatabase.getInstance(context).getHistoryDao().getHistoriesPaging()
        }).flow
    }

    /**
     * Returning saved History with number of history per page
     *
     * @param context Context where the function is called
     * @param pageNumber Page number for history
     * @param recordPerPage Total record viewed on 1 page
     *
     * @return A list of [QrCodeHistory].
     */
    fun getHistoriesPerPage(context: Context, pageNumber: Int, recordPerPage: Int = 15): List<QrCodeHistory> {
        return ZalvitixDatabase.getInstance(context).getHistoryDao().getHistoryByPage(pageNumber, recordPerPage)
    }

    /**
     * Returning list of Relying Party data. It uses [androidx.paging][androidx.paging.PagingData] library to load the data
     *
     * @param context Context where the function is called
     * @param name Relying Party Name to search. All data will be returned if this is empty
     * @param pageSize Total record viewed on 1 page
     *
     * @return A [paging data][androidx.paging.PagingData] flow of list of [RelyingParty].
     */
    fun getRelyingParty(context: Context, name: String = "", pageSize: Int = 15): Flow<PagingData<RelyingParty>> {
        // An empty name is passed straight to the DAO, which per the contract above returns every
        // row.
        return Pager(config = PagingConfig(pageSize = pageSize, prefetchDistance = 1, enablePlaceholders = false), pagingSourceFactory = {
            ZalvitixDatabase.getInstance(context).getRpDao().getAllRpLocalPaging(name)
        }).flow.map {
            // Converts each stored row to RelyingParty page by page as pages load, not all at
            // once.
            it.map { rpLocal ->
                rpLocal.toRelyingParty()
            }
        }
    }

    /**
     * Call to ZalvitixDataHelper to retrieve Relying Party data
     *
     * @param context Context where the function is called
     * @param callback Callback
     */
    @WorkerThread
    fun getRelyingPartyData(context: Context, callback: DataCallback) {
        ZalvitixDataHelper(context).getZalvitixData(callback)
    }

    /**
     * Obtain Relying Party info from local DB
     *
     * @param context Context where the function is called
     *
     * @return A [RelyingPartyInfo] with Relying Party last update timestamp and total row data.
     */
    fun getRelyingPartyInfo(context: Context): RelyingPartyInfo {
        return RelyingPartyInfo(
            totalRelyingParty = ZalvitixDatabase.getInstance(context).getRpDao().getRpCount(),
            lastUpdateTime = PreferencesImpl(context).lastUpdateTime
        )
    }

    /**
     * Returning saved QR Wallet. Use the Paging library to load data
     *
     * @param context Context where the function is called
     * @param pageSize Total record viewed on 1 page
     *
     * @return A [paging data][androidx.paging.PagingData] flow of list of [QrCodeWallet].
     */
    fun getWalletItemPaging(context: android.content.Context, pageSize: Int = 15): Flow<PagingData<QrCodeWallet>> {
        return Pager(config = PagingConfig(pageSize = pageSize, prefetchDistance = 1, enablePlaceholders = false), pagingSourceFactory = {
            ZalvitixDatabase.getInstance(context).getWalletDao().getWalletItemPaging()
        }).flow.map {
            // Only copies are changed; the stored rows keep their encrypted tan.
            it.map { qrCodeWallet ->
                // Each item's TAN is decrypted through KeystoreCipher before being emitted
                val decryptedTan = KeystoreCipher().decrypt(qrCodeWallet.tan)
                // A null from decrypt becomes an empty string, so a failed decryption looks the
                // same as an empty TAN to consumers.
                qrCodeWallet.copy(tan = decryptedTan ?: "")
            }
        }
    }

    /**
     * Returning all saved QR Wallet
     *
     * @param context Context where the function is called
     *
     * @return A list of [QrCodeWallet].
     */
    suspend fun getWalletItems(context: Context): List<QrCodeWallet> {
        // Returns tan values as stored, without the KeystoreCipher step used by
        // getWalletItemPaging.
        return ZalvitixDatabase.getInstance(context).getWalletDao().getAllWalletItem() ?: emptyList()
    }

    /**
     * Returning saved QR Wallet with number of items per page
     *
     * @param context Context where the function is called
     * @param pageNumber Page number for wallet items
     * @param recordPerPage Total record viewed on 1 page
     *
     * @return A list of [QrCodeWallet].
     */
    fun getWalletItemsPerPage(context: Context, pageNumber: Int, recordPerPage: Int = 15): List<QrCodeWallet> {
        // Also returns tan values as stored, without the cipher step.
        return ZalvitixDatabase.getInstance(context).getWalletDao().getWalletItemPerPage(pageNumber, recordPerPage)
    }

    /**
     * Set locale for Zalvitix UI.
     *
     * Set static variable to determine language used by Zalvitix UI.
     *
     * @param locale choice of [ZalvitixLocale]
     */
    fun init(locale: ZalvitixLocale) {
        lock.withLock {
            // Stores the lowercased enum constant name; a constant named EN would be stored as
            // "en".
            Zalvitix.locale = locale.name.lowercase()
        }
    }

    /**
     * Open the Zalvitix issuance screen
     */
    fun issueZalvitixCode(context: Context) {
        context.startActivity(Intent(context, ZalvitixIssuanceActivity::class.java))
    }

    /**
     * Store Zalvitix library License string
     *
     * @param context application context to set the sharedpreference
     * @param license license string
     */
    fun setLicense(context: Context, license: String) {
        // Writes to the "zalvitix" preferences file under key "lic" through the application context.
        // The edit block applies asynchronously by default. The value is the services' base URL,
        // so the license property takes it too.
        context.applicationContext.getSharedPreferences("zalvitix", Context.MODE_PRIVATE).edit {
            putString("lic", license)
        }
        this.license = license
    }

    /**
     * Function to display certificate data [java.security.cert.X509Certificate] in a dialog
     *
     * @param activity Activity where the function is called
     * @param cert X509Certificate to view on dialog
     */
    fun showCert(activity: Activity, cert: X509Certificate) {
        CertificateViewDialog.getDialog(activity, cert)
    }

    /**
     * Stays empty until init is called. Only init can change it.
     */
    var locale: String = ""
        private set

    /**
     * Can only be assigned inside this object; each assignment takes the lock.
     */
    var license: String = "https://license.example/"
        private set(value) {
            lock.withLock {
                field = value
            }
        }

}
