/*
 * Defines one operation that turns a target host, a request and a property store into an
 * HttpRoute, and may fail with HttpException.
 */
package com.taldezo.icao;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.conn.routing.HttpRoute;

public interface RoutePlanner {
    HttpRoute planRoute(HttpHost httpHost, HttpRequest httpRequest, PropertyStore propertyStore) throws HttpException;
}
