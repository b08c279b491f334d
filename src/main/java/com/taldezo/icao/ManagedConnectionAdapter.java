package com.taldezo.icao;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.impl.conn.ConnectionShutdownException;

import java.io.IOException;

/**
 * Forwards connection calls to the pooled ConnectionEntry. Most calls fail once the entry is
 * detached or the adapter is released.
 */
@Deprecated
public abstract class ManagedConnectionAdapter extends ConnectionAdapterBase {

    /**
     * Volatile so that clearing it in detach is seen by other threads. Each method reads it once
     * into a local, so a concurrent detach cannot null it between the check and the use.
     */
    public volatile ConnectionEntry poolEntry;

    /**
     * 创建新的托管客户端连接适配器。
     *
     * @param parent         连接管理器
     * @param poolEntry      此适配器所封装的连接条目
     */
    public ManagedConnectionAdapter(final ConnectionManager parent,
                                    final ConnectionEntry poolEntry) {
        // poolEntry must not be null, because its connection goes to the base class before the
        // field is set.
        super(parent, poolEntry.connection);
        this.poolEntry = poolEntry;
    }

    @Override
    public cz.msebera.android.httpclient.conn.routing.a getRoute() {
        final ConnectionEntry localCI = getConnectionHolder();
        assertConnectionAvailable(localCI);
        // Returns null when the entry has no tracker.
        return localCI.tracker == null ? null : localCI.tracker
                .toRoute();
    }

    @Override
    public void sendRequestHeader(final RequestContext context, final ConnectionParams params)
            throws IOException {
        final ConnectionEntry localCI = getConnectionHolder();
        assertConnectionAvailable(localCI);
        localCI.sendRequestHeader(context, params);
    }

    @Override
    public void layerProtocol(final boolean secure, final ConnectionParams params) throws IOException {
        final ConnectionEntry localCI = getConnectionHolder();
        assertConnectionAvailable(localCI);
        localCI.layerProtocol(secure, params);
    }

    @Override
    public void openConnection(final cz.msebera.android.httpclient.conn.routing.a route,
                               final RequestContext context, final ConnectionParams params)
            throws IOException {
        final ConnectionEntry localCI = getConnectionHolder();
        assertConnectionAvailable(localCI);
        localCI.open(route, context, params);
    }

    @Override
    public void close() throws IOException {
        // Shuts the entry down first, then closes the wrapped connection. Each step is skipped
        // when its object is null.
        final ConnectionEntry localCI = getConnectionHolder();
        if (localCI != null) {
            localCI.shutdownEntry();
        }
        final WrappedConnection conn = getWrappedConnection();
        if (conn != null) {
            conn.close();
        }
    }

    @Deprecated
    public final void ensureOpen() {
        if (this.poolEntry == null) {
            throw new ConnectionShutdownException();
        }
    }

    /**
     * Unlike ensureOpen, this also fails when the adapter has been released.
     */
    public void assertConnectionAvailable(final ConnectionEntry localCI) {
        if (isReleased() ||
                localCI == null) {
            throw new ConnectionShutdownException();
        }
    }

    @Override
    public void shutdown() throws IOException {
        final ConnectionEntry localCI = getConnectionHolder();
        if (localCI != null) {
            localCI.shutdownEntry();
        }
        final WrappedConnection conn = getWrappedConnection();
        if (conn != null) {
            conn.shutdown();
        }
    }

    @Override
    public Object getState() {
        final ConnectionEntry localCI = getConnectionHolder();
        assertConnectionAvailable(localCI);
        return localCI.getState();
    }

    @Override
    public void setState(final Object state) {
        final ConnectionEntry localCI = getConnectionHolder();
        assertConnectionAvailable(localCI);
        localCI.setState(state);
    }

    @Override
    public void connectTarget(final HttpHost target, final boolean secure, final ConnectionParams params)
            throws IOException {
        final ConnectionEntry localCI = getConnectionHolder();
        assertConnectionAvailable(localCI);
        localCI.connectTarget(target, secure, params);
    }

    @Override
    public synchronized void detach() {
        // Cleared under the lock before the base class detaches.
        this.poolEntry = null;
        super.detach();
    }

    @Deprecated
    public ConnectionEntry getConnectionHolder() {
        return this.poolEntry;
    }

    @Override
    public String getId() {
        return null;
    }

}
