/*
 * Extends the HTTP client context with access to a cache response status attribute. Callers get an
 * instance through adapt, which reuses an existing cache context or wraps any other context, or
 * through create, which starts from an empty BasicHttpContext. getCacheResponseStatus then reads
 * the status stored under the shared key.
 */
package com.taldezo.icao;

import cz.msebera.android.httpclient.client.cache.CacheResponseStatus;
import cz.msebera.android.httpclient.client.protocol.HttpClientContext;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class HttpCacheContext extends HttpClientContext {

    /**
     * This is the attribute key under which the cache response status is stored and read.
     */
    public static final String CACHE_RESPONSE_STATUS = "http.cache.response.status";

    /**
     * 如果给定上下文已是{@code HttpCacheContext}则直接返回，否则将其包装为新的缓存上下文。
     */
    public static HttpCacheContext adapt(final HttpContext context) {
        // Returning the same object means no second wrapper is created around an existing cache
        // context.
        if (context instanceof HttpCacheContext) {
            return (HttpCacheContext) context;
        } else {
            return new HttpCacheContext(context);
        }
    }

    /**
     * 创建缓存上下文的新实例。
     */
    public static HttpCacheContext create() {
        // Starts from a new BasicHttpContext rather than from an existing context.
        return new HttpCacheContext(new BasicHttpContext());
    }

    public HttpCacheContext(final HttpContext context) {
        super(context);
    }

    public HttpCacheContext() {
        super();
    }

    /**
     * 返回上下文中记录的缓存响应状态。
     */
    public CacheResponseStatus getCacheResponseStatus() {
        return getAttribute(CACHE_RESPONSE_STATUS,
                CacheResponseStatus.class);
    }

}
