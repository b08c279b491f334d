package com.taldezo.icao

import okhttp3.Protocol
import okhttp3.internal.platform.android.SocketAdapter
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

/**
 * A concrete implementation of [SocketAdapter] that uses a [SocketAdapterFactory] to create a delegate
 * `SocketAdapter` based on certain criteria.
 *
 * @property socketAdapterFactory The factory responsible for creating a delegate `SocketAdapter`.
 */
class DelegatingSocketAdapter(
    private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {

    /**
     * The delegate `SocketAdapter` created by the factory, or `null` until it has been created.
     */
    private var delegate: SocketAdapter? = null

    /**
     * Overrides the [SocketAdapter.isSupported] method to indicate that this implementation is always supported.
     */
    override fun isSupported(): Boolean = true

    /**
     * Overrides the [SocketAdapter.matchesSocket] method to determine if the provided [sslSocket] matches the criteria
     * set by the [socketAdapterFactory].
     *
     * @param sslSocket The `SSLSocket` to check for compatibility.
     * @return `true` if the `sslSocket` matches the factory's criteria; `false` otherwise.
     */
    override fun matchesSocket(sslSocket: SSLSocket): Boolean =
        socketAdapterFactory.matchesSocket(sslSocket)

    /**
     * Overrides the [SocketAdapter.selectedProtocol] method to return the selected protocol for the provided [sslSocket].
     * The delegate `SocketAdapter` created by the factory is used to determine the protocol.
     *
     * @param sslSocket The `SSLSocket` to get the selected protocol from.
     * @return The selected protocol as a String, or `null` if the delegate `SocketAdapter` could not be created or if
     * the protocol could not be determined.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = resolveDelegate(sslSocket)?.getSelectedProtocol(sslSocket)

    /**
     * Overrides the [SocketAdapter.configureTlsExtensions] method to configure TLS extensions for the provided [sslSocket].
     * The delegate `SocketAdapter` created by the factory is used to configure the TLS extensions.
     *
     * @param sslSocket The `SSLSocket` to configure TLS extensions for.
     * @param hostname The hostname to use for the TLS handshake.
     * @param protocols The list of `Protocol` objects to use for the TLS handshake.
     */
    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // If no delegate exists yet and this socket does not match the factory, nothing is
        // configured and the call silently does nothing.
        resolveDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Synchronously resolves the delegate `SocketAdapter` created by the [socketAdapterFactory] if it hasn't been
     * created yet and the provided [sslSocket] matches the factory's criteria.
     *
     * @param sslSocket The `SSLSocket` to resolve the delegate for.
     * @return The resolved delegate `SocketAdapter`, or `null` if the delegate could not be created or if the `sslSocket`
     * does not match the factory's criteria.
     */
    @Synchronized
    private fun resolveDelegate(sslSocket: SSLSocket): SocketAdapter? {
        // The delegate is created once, from the first matching socket, and then reused for every
        // later socket, including ones that would not match. If create throws, delegate stays null
        // and the next call tries again.
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            // @Synchronized keeps concurrent first calls from each invoking create, so the factory
            // builds at most one delegate per instance.
            delegate = socketAdapterFactory.create(sslSocket)
        }

        // Null only while no matching socket has been seen; callers treat null as "no protocol" or
        // "no configuration".
        return delegate
    }

    /**
     * An interface representing a factory that is responsible for creating a `SocketAdapter` based on certain criteria.
     */
    interface SocketAdapterFactory {

        /**
         * Determines if the provided [sslSocket] matches the criteria set by this factory.
         *
         * @param sslSocket The `SSLSocket` to check for compatibility.
         * @return `true` if the `sslSocket` matches the factory's criteria; `false` otherwise.
         */
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        /**
         * Creates a `SocketAdapter` for the provided [sslSocket].
         *
         * @param sslSocket The `SSLSocket` to create the `SocketAdapter` for.
         * @return A `SocketAdapter` instance for the provided `sslSocket`.
         */
        fun create(sslSocket: SSLSocket): SocketAdapter
    }
}
