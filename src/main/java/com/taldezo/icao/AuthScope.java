package com.taldezo.icao;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.annotation.Contract;
import cz.msebera.android.httpclient.annotation.ThreadingBehavior;
import cz.msebera.android.httpclient.util.Args;
import cz.msebera.android.httpclient.util.LangUtils;

import java.util.Locale;

/**
 * Authentication scope consisting of a host name, a port, a realm name and
 * an authentication scheme name.
 */
@Contract(threading = ThreadingBehavior.IMMUTABLE)
public class AuthScope {

    /**
     * The {@literal "ANY_*"} values can be used as wildcards when
     * creating {@link AuthScope} instances.  When matching against an
     * actual authentication scope, these will potentially match more
     * general authentication scopes.
     */
    public static final String ANY_HOST      = null;

    /**
     * @see #ANY_HOST
     */
    public static final int ANY_PORT         = -1;

    /**
     * @see #ANY_HOST
     */
    public static final String ANY_REALM     = null;

    /**
     * @see #ANY_HOST
     */
    public static final String ANY_SCHEME    = null;

    /**
     * A scope matching any host, port, realm and scheme.
     */
    public static final AuthScope ANY = new AuthScope(ANY_HOST, ANY_PORT, ANY_REALM, ANY_SCHEME);

    /** Name of the host. */
    public final String host;

    /** Port of the host. */
    public final int port;

    /** The authentication realm. */
    public final String realm;

    /** The authentication scheme. */
    public final String scheme;

    public final HttpHost proxy;

    /**
     * Create an {@link AuthScope} with the given parameters.
     *
     * @param host the host the credentials apply to.  May be set
     *        to <code>null</code> if credentials are applicable to
     *        all hosts.
     *
     * @param port the port the credentials apply to.  May be set to
     *        negative value if credentials are applicable to all
     *        ports.
     *
     * @param realm the realm the credentials apply to.  May be set
     *        to <code>null</code> if credentials are applicable to
     *        all realms.
     *
     * @param scheme the authentication scheme the credentials apply
     *        to. May be set to <code>null</code> if credentials are
     *        applicable to all schemes.
     */
    public AuthScope(final String host, final int port, final String realm,
                     final String scheme) {
        this.host = host == null ? ANY_HOST : host.toLowerCase(Locale.ROOT);
        this.port = port < 0 ? ANY_PORT : port;
        this.realm = realm == null ? ANY_REALM : realm;
        this.scheme = scheme == null ? ANY_SCHEME : scheme.toUpperCase(Locale.ROOT);
        this.proxy = null;
    }

    /**
     * @param proxy proxy server a credentials is associated with.
     * @param realm the realm the credentials apply to.  May be set
     *        to <code>null</code> if credentials are applicable to
     *        all realms.
     * @param scheme the authentication scheme the credentials apply
     *        to. May be set to <code>null</code> if credentials are
     *        applicable to all schemes.
     */
    public AuthScope(final HttpHost proxy, final String realm, final String scheme) {
        super();
        Args.notNull(proxy, "Host");
        this.host = proxy.getHostName().toLowerCase(Locale.ROOT);
        this.port = proxy.getPort() < 0 ? ANY_PORT : proxy.getPort();
        this.realm = realm == null ? ANY_REALM : realm;
        this.scheme = scheme == null ? ANY_SCHEME : scheme.toUpperCase(Locale.ROOT);
        this.proxy = proxy;
    }

    /**
     * @param proxy proxy server a credentials is associated with.
     */
    public AuthScope(final HttpHost proxy) {
        this(proxy, ANY_REALM, ANY_SCHEME);
    }

    /**
     * Create a credentials scope for the given host, port, realm, and
     * authentication scheme.
     *
     * @param host the authentication host.  May be set to
     *        <code>null</code> if credentials are applicable to all
     *        hosts.
     *
     * @param port the authentication port.  May be set to negative
     *        value if credentials are applicable to all ports.
     *
     * @param realm the authentication realm.  May be set
     *        to <code>null</code> if credentials are applicable to
     *        all realms.
     */
    public AuthScope(final String host, final int port, final String realm) {
        this(host, port, realm, ANY_SCHEME);
    }

    /**
     * Creates a credentials scope for the specified host and port.
     *
     * @param host the authentication host.  May be set to
     *        <code>null</code> if credentials are applicable to all
     *        hosts.
     *
     * @param port the authentication port.  May be set to negative
     *        value if credentials are applicable to all ports.
     */
    public AuthScope(final String host, final int port) {
        this(host, port, ANY_REALM, ANY_SCHEME);
    }

    public AuthScope(final AuthScope authscope) {
        super();
        Args.notNull(authscope, "Scope");
        this.host = authscope.getHost();
        this.port = authscope.getPort();
        this.realm = authscope.getRealm();
        this.scheme = authscope.getScheme();
        this.proxy = authscope.getProxy();
    }

    /**
     * Returns the host the credentials apply to.  May be set to
     * <code>null</code> if the credentials are applicable to all
     * hosts.
     */
    public String getHost() {
        return this.host;
    }

    /**
     * Return proxy server a credentials is associated with.
     */
    public HttpHost getProxy() {
        return proxy;
    }

    /**
     * Returns the port the credentials apply to.  May be set to
     * negative value if credentials are applicable to all ports.
     */
    public int getPort() {
        return this.port;
    }

    /**
     * Returns the realm the credentials apply or <code>null</code>
     * if credentials are applicable to all realms.
     */
    public String getRealm() {
        return this.realm;
    }

    /**
     * Returns the authentication scheme the credentials apply to.
     * May be set to <code>null</code> if credentials are applicable
     * to all schemes.
     */
    public String getScheme() {
        return this.scheme;
    }

    /**
     * Guesses how good this scope matches the given one.
     *
     * @param that the credentials scope to compare with. Must not be {@code null}.
     *
     * @return -1 if there was no match. Otherwise the sum of the points for
     * the attributes that are equal: scheme 1, realm 2, port 4, host 8.
     * Attributes that differ only count as a match if one side is a wildcard.
     */
    public int match(final AuthScope that) {
        int factor = 0;
        // Compare schemes
        if (LangUtils.equals(this.scheme, that.scheme)) {
            factor += 1;
        } else {
            if (this.scheme != ANY_SCHEME && that.scheme != ANY_SCHEME) {
                return -1;
            }
        }
        // Compare realms
        if (LangUtils.equals(this.realm, that.realm)) {
            factor += 2;
        } else {
            if (this.realm != ANY_REALM && that.realm != ANY_REALM) {
                return -1;
            }
        }
        // Compare ports
        if (this.port == that.port) {
            factor += 4;
        } else {
            if (this.port != ANY_PORT && that.port != ANY_PORT) {
                return -1;
            }
        }
        // Compare hosts
        if (LangUtils.equals(this.host, that.host)) {
            factor += 8;
        } else {
            if (this.host != ANY_HOST && that.host != ANY_HOST) {
                return -1;
            }
        }
        return factor;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        if (!(o instanceof AuthScope)) {
            return super.equals(o);
        }
        final AuthScope that = (AuthScope) o;
        return LangUtils.equals(this.host, that.host)
               && this.port == that.port
               && LangUtils.equals(this.realm, that.realm)
               && LangUtils.equals(this.scheme, that.scheme);
    }

    @Override
    public int hashCode() {
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.hashCode(hash, this.host);
        hash = LangUtils.hashCode(hash, this.port);
        hash = LangUtils.hashCode(hash, this.realm);
        hash = LangUtils.hashCode(hash, this.scheme);
        return hash;
    }

    @Override
    public String toString() {
        final StringBuilder buff = new StringBuilder();
        if (this.scheme != null) {
            buff.append(this.scheme.toUpperCase(Locale.ROOT));
            buff.append(' ');
        }
        if (this.realm != null) {
            buff.append('\'');
            buff.append(this.realm);
            buff.append('\'');
        } else {
            buff.append("<any realm>");
        }
        if (this.host != null) {
            buff.append('@');
            buff.append(this.host);
            if (this.port >= 0) {
                buff.append(':');
                buff.append(this.port);
            }
        }
        return buff.toString();
    }
}
