/*
 * Keeps locally stored relying-party records in step with a remote service. Each sync entry point
 * fetches the server's kid list and passes it to the DAO removal call. It then fetches and stores
 * the record for each kid whose certificate digest matches that kid. Callbacks report start and
 * finish on the main thread, and the last update time is saved only when every kid succeeds.
 * getZalvitixData blocks the calling thread under a ReentrantLock, while suspendGetZalvitixData
 * does the same work under a coroutine Mutex, and each guard only serializes calls to its own
 * entry point.
 */
package com.zalvitix.zalvitix.data.remote

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalvitix.zalvitix.data.local.ZalvitixDatabase
import com.zalvitix.zalvitix.data.local.preference.PreferencesImpl
import com.zalvitix.zalvitix.data.local.rp.RpLocal
import com.zalvitix.zalvitix.model.RelyingParty
import com.zalvitix.zalvitix.toCertificate
import com.zalvitix.zalvitix.toKid
import java.net.HttpURLConnection
import java.security.MessageDigest
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class ZalvitixDataHelper(val context: Context) {

    /**
     * Serializes suspendGetZalvitixData calls; lock below serializes getZalvitixData calls.
     */
    private val mutex = Mutex()
    private val lock = ReentrantLock()
    private val preferences = PreferencesImpl(context)

    companion object {
        const val HEADER_KID = "x-kid"
        const val HEADER_RESUME_TOKEN = "x-resume-token"
    }

    private fun getRps(): List<RelyingParty> = getRpDao().getAllRp()

    private fun getRpDao() = ZalvitixDatabase.getInstance(context).getRpDao()

    private fun removeRp(kids: List<String>) = getRpDao().deleteRpByKidIfNotInList(kids)

    private fun addRp(rp: RpLocal) = getRpDao().insert(rp)

    /**
     * Returns false when the kid is null or the certificate string cannot be turned into a
     * certificate; otherwise compares the digest-derived kid string with the server's kid.
     */
    private fun isKidValid(serverKid: String?, cert: String?): Boolean {
        if (serverKid == null) return false

        val encodedCert = cert.toCertificate() ?: return false

        // The kid is derived from the first 8 bytes of the certificate's SHA-256 digest
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(encodedCert.encoded)
        val kid = digest.copyOf(8).toKid()
        return serverKid == kid
    }

    private fun isRpExisted(kid: String) = getRpDao().getRpByKid(kid).isNotEmpty()

    /**
     * Unlike fetchCertData, this does not check for an existing record; the caller skips stored
     * kids first. Only the network call moves to the IO dispatcher, while validation and the
     * insert run in the caller's context.
     */
    private suspend fun suspendFetchCertData(kid: String): Boolean {
        val rpResponse = withContext(Dispatchers.IO) {
            getZalvitixService(context).getRp(kid).execute()
        }
        if (!rpResponse.isSuccessful) return false
        // Only HTTP 200 stores a record, so any other successful code such as 204 yields false.
        if (rpResponse.code() == HttpURLConnection.HTTP_OK) {
            rpResponse.body()?.let { rp ->
                val isValid = isKidValid(kid, rp.certificate)
                if (isValid) {
                    addRp(rp.toRpLocal(kid))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Posting is asynchronous, so onStart may run after the fetch has begun, but posted blocks run
     * in posting order on the main Looper.
     */
    private fun runOnMainThread(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post { block() }
    }

    /**
     * Runs the network call synchronously on the calling thread; an already-stored kid counts as
     * success without a request.
     */
    private fun fetchCertData(kid: String): Boolean {
        if (isRpExisted(kid)) return true
        val rpResponse = getZalvitixService(context).getRp(kid).execute()
        if (!rpResponse.isSuccessful) {
            return false
        }
        if (rpResponse.code() == HttpURLConnection.HTTP_OK) {
            val rp = rpResponse.body() ?: return false
            if (isKidValid(kid, rp.certificate)) {
                addRp(rp.toRpLocal(kid))
                return true
            }
        }

        return false
    }

    /**
     * The timestamp is written before switching to Main, so it is already saved when onFinished
     * runs.
     */
    private suspend fun onFinish(
        dataCallback: DataCallback?,
        isSuccess: Boolean,
    ) {
        if (isSuccess) {
            preferences.setLastUpdateTime(System.currentTimeMillis())
        }

        withContext(Dispatchers.Main) {
            dataCallback?.onFinished(isSuccess)
        }
    }

    fun getZalvitixData(dataCallback: DataCallback?) {
        lock.withLock {
            runOnMainThread {
                dataCallback?.onStart()
            }

            // A thrown network error or a null body hitting the !! both end up as a null kid list.
            val kidsResult = runCatching {
                val rpListResponse = getZalvitixService(context).getRpList().execute()
                rpListResponse.body()!!.kids
            }.onFailure { it.printStackTrace() }

            val kids = kidsResult.getOrNull()
            if (kids == null) {
                runOnMainThread {
                    dataCallback?.onFinished(false)
                }
                // Returning inside withLock still releases the lock, because withLock unlocks in a
                // finally block.
                return
            }

            // Removal is done before any fetch and is kept even if a later fetch fails.
            removeRp(kids)

            var isSuccess = true
            // Already-stored kids are skipped. The loop stops at the first failure without
            // rolling back earlier inserts.
            for (kid in kids) {
                val fetched = fetchCertData(kid)
                if (!fetched) {
                    isSuccess = false
                    break
                }
            }

            if (isSuccess) {
                preferences.setLastUpdateTime(System.currentTimeMillis())
            }

            runOnMainThread {
                dataCallback?.onFinished(isSuccess)
            }
        }
    }

    suspend fun suspendGetZalvitixData(dataCallback: DataCallback?) {
        mutex.withLock {
            withContext(Dispatchers.Main) {
                dataCallback?.onStart()
            }

            val kidsResult = runCatching {
                val rpListResponse = getZalvitixService(context).getRpList().execute()
                rpListResponse.body()!!.kids
            }.onFailure { it.printStackTrace() }

            val kids = kidsResult.getOrNull()
            if (kids == null) {
                onFinish(dataCallback, false)
                return
            }

            removeRp(kids)

            var isSuccess = true
            // With an empty kid list the loop never runs, so isSuccess stays true and the update
            // time is saved.
            for (kid in kids) {
                val isExisted = isRpExisted(kid)
                if (isExisted) {
                    continue
                }

                isSuccess = suspendFetchCertData(kid)
                if (!isSuccess) {
                    break
                }
            }

            onFinish(dataCallback, isSuccess)
        }
    }

    /**
     * Converts each stored entity matching the kid with toRelyingParty; with no match it returns
     * the shared emptyList rather than the new list.
     */
    fun getRpByKid(kid: String): List<RelyingParty> {
        val rpList = getRpDao().getRpByKid(kid)

        val relyingPartyList = mutableListOf<RelyingParty>()
        for (relyingParty in rpList) {
            relyingPartyList.add(relyingParty.toRelyingParty())
        }

        return if (relyingPartyList.isEmpty()) emptyList() else relyingPartyList
    }
}
