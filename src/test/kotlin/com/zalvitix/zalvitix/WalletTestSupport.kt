/*
 * Shared setup for the Robolectric wallet tests. setUp must run first in each test, and it returns
 * the application context the other helpers take. refreshTrustList and issue block on the IO
 * dispatcher, so they are called from the test thread. refreshTrustList also idles the main
 * looper, so a callback posted there has run before its result is read.
 */
package com.zalvitix.zalvitix

import android.content.Context
import android.os.Looper
import android.security.keystore.AndroidKeyStoreStandIn
import androidx.test.core.app.ApplicationProvider
import com.zalvitix.paperless.R
import com.zalvitix.zalvitix.data.local.ZalvitixDatabase
import com.zalvitix.zalvitix.data.remote.DataCallback
import com.zalvitix.zalvitix.data.remote.ZalvitixResponse
import com.zalvitix.zalvitix.data.remote.getIssuanceService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import org.robolectric.Shadows.shadowOf
import stubs.wallet.WalletServer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/**
 * What the wallet tests share: the stand-in server and keystore, the base URL setting, a fresh
 * database, the trust list, and issuing a code through the library's issuance service.
 */
object WalletTestSupport {
    fun setUp(): Context {
        // The keystore replacement goes in before any code can ask the AndroidKeyStore provider
        // for a key.
        AndroidKeyStoreStandIn.install()
        WalletServer.start(WalletServer.DEFAULT_PORT)
        val context = ApplicationProvider.getApplicationContext<Context>()
        Zalvitix.setLicense(context, context.getString(R.string.zalvitix_base_url))
        // Robolectric closes every database after a test: drop the process-wide instance.
        ZalvitixDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        return context
    }

    /** Zalvitix.getRelyingPartyData, off the main thread as the app runs it; true when it finished well. */
    fun refreshTrustList(context: Context): Boolean? {
        // This stays null if onFinished is never called, so callers can tell "no answer" apart
        // from a false result.
        var finished: Boolean? = null
        runBlocking(Dispatchers.IO) {
            Zalvitix.getRelyingPartyData(context, object : DataCallback {
                override fun onFinished(success: Boolean) {
                    finished = success
                }
            })
        }
        shadowOf(Looper.getMainLooper()).idle()
        return finished
    }

    fun issue(context: Context, title: String = "Membership"): ZalvitixResponse {
        // Times are formatted in UTC so the window does not shift with the machine's zone. The
        // code is valid from 60,000 ms before now until 86,400,000 ms after.
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
        val now = System.currentTimeMillis()
        val payload = """{"data":{"k1":"Jane Doe","k2":"https://example.org"},
            "format":{"fields":[{"Name":{"type":"t2","kvalue":"k1"}},{"Site":{"type":"url","kvalue":"k2"}}]},
            "title":"$title"}"""
        val configuration = """{"contextIdentifier":"QC1:","zalvitixWidth":300,"zalvitixHeight":300,
            "zalvitixEffectiveDate":{"notValidBefore":"${utc.format(Date(now - 60_000))}",
            "notValidAfter":"${utc.format(Date(now + 86_400_000))}"}}"""
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("payload", payload)
            .addFormDataPart("configuration", configuration)
            .build()
        // Either !! throws when the service gives no response or no body, so a failed issuance
        // stops the calling test at once.
        return runBlocking(Dispatchers.IO) { getIssuanceService(context).issue(body)!!.body()!! }
    }
}
