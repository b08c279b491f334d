/*
 * Builds Retrofit proxies for the issuance, verifier and general APIs, and each proxy gets its own
 * OkHttp client. The client starts from a builder with timeouts. A TLS socket factory built from
 * the platform default trust managers is added to it. A body-level logging interceptor comes next,
 * then an authentication interceptor bound to the caller's Context. A helper also reads a response
 * body off the calling thread.
 */
package com.zalvitix.zalvitix.data.remote

import android.content.Context
import com.google.gson.GsonBuilder
import com.zalvitix.zalvitix.data.local.preference.PreferencesImpl
import com.zalvitix.zalvitix.data.remote.interceptor.AuthenticationInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

private val mutex = Mutex(false)
private const val CONNECT_TIMEOUT = 30L

/**
 * Builds a new Retrofit instance and OkHttp client on every call. Service paths resolve relative
 * to the stored license (Zalvitix.setLicense).
 */
private fun createRetrofit(context: Context) =
    Retrofit.Builder()
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder().create()
            )
        )
        .baseUrl(PreferencesImpl(context).license)
        .client(context.getOkhttpClient())
        .build()

fun getIssuanceService(context: Context): IssuanceService {
    return createRetrofit(context).create(IssuanceService::class.java)
}

fun getZalvitixService(context: Context): ZalvitixService {
    return createRetrofit(context).create(ZalvitixService::class.java)
}

fun getVerifierService(context: Context): VerifierService {
    return createRetrofit(context).create(VerifierService::class.java)
}

private fun getUnsafeOkHttpClient(): OkHttpClient.Builder {
    try {
        // Use the platform's default trust store to validate certificate chains
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system default trust anchors.
        trustManagerFactory.init(null as KeyStore?)
        val trustManagers = trustManagerFactory.trustManagers

        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, SecureRandom())

        val sslSocketFactory = sslContext.socketFactory
        // The 30-second connect and read timeouts of getHttpClient
        val builder = getHttpClient()
        // OkHttp needs the trust manager along with the socket factory; if the first manager is
        // not an X509TrustManager, the cast throws and the catch below wraps the exception.
        builder.sslSocketFactory(
            sslSocketFactory,
            trustManagers[0] as X509TrustManager
        )
        return builder
    } catch (e: Exception) {
        // Any failure from getInstance, init or the cast reaches the service getters as an
        // unchecked RuntimeException.
        throw RuntimeException(e)
    }
}


private fun getHttpClient() = OkHttpClient.Builder().apply {
    connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
    readTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
}

private fun Context.getOkhttpClient(): OkHttpClient {
    val httpClient = getUnsafeOkHttpClient()
    // Application interceptors run in the order they are added, so the logger sees each request
    // before AuthenticationInterceptor handles it and sees the response after it.
    httpClient.addInterceptor(
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY).apply {
            // BODY level logs all headers and bodies; redactHeader masks the Authorization value
            // in those logs.
            redactHeader("Authorization")
        }
    )
    httpClient.addInterceptor(AuthenticationInterceptor(this))
    return httpClient.build()
}


/**
 * string() reads the whole stream in a blocking call, so it is moved to Dispatchers.IO, and an
 * OkHttp body can be consumed only once.
 */
suspend fun ResponseBody.stringSuspending() : String? {
    return withContext(Dispatchers.IO) { string() }
}
