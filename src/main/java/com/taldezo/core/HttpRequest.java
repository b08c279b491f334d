/*
 * Only build() does real work: it stamps the current UTC time, lays out the canonical text line by
 * line, hashes the body and the whole file with SHA-256, then writes the X- headers and signature
 * into the header map that HttpRequest wraps. Any failure while hashing, reading the file or
 * signing surfaces as an IllegalStateException.
 */
package com.taldezo.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A signed request to the identity server. The builder keeps the caller's header map by
 * reference; build() adds the identity and signature headers to it: an HMAC-SHA256, with the
 * given key, over the method, path, sorted query, time and the hashes of the body and file.
 */
public class HttpRequest {
    private final Map<String, String> headers;

    private HttpRequest(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class HttpRequestBuilder {
        private final String key;
        private final String appId;
        private String deviceId;
        private String userId;
        private String method = "GET";
        private Map<String, String> queryParameters;
        /**
         * A TreeMap by default, so headers come back sorted by name; headers(map) replaces it with
         * the caller's map, which build then changes.
         */
        private Map<String, String> headers = new TreeMap<>();
        private URL url;
        private String body;
        private File file;

        public HttpRequestBuilder(String key, String appId) {
            this.key = key;
            this.appId = appId;
        }

        public HttpRequestBuilder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public HttpRequestBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public HttpRequestBuilder method(String method) {
            this.method = method;
            return this;
        }

        public HttpRequestBuilder queryParameters(Map<String, String> queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }

        public HttpRequestBuilder parameters(Map<String, String> parameters) {
            return queryParameters(parameters);
        }

        public HttpRequestBuilder headers(Map<String, String> headers) {
            // null keeps the current map, so the headers cannot be reset this way.
            if (headers != null) {
                this.headers = headers;
            }
            return this;
        }

        public HttpRequestBuilder url(URL url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder body(String body) {
            this.body = body;
            return this;
        }

        public HttpRequestBuilder file(String name, File file) {
            this.file = file;
            return this;
        }

        public HttpRequest build() {
            // A new formatter for each build, so concurrent builders share none; the Z is a quoted
            // literal, which is why the zone is set to UTC.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String time = format.format(new Date());

            StringBuilder canonical = new StringBuilder();
            canonical.append(method).append('\n');
            // A missing URL signs as "/"; only the path is signed, so host and any query inside
            // the URL are not covered.
            canonical.append(url == null ? "/" : url.getPath()).append('\n');
            if (queryParameters != null) {
                // Copied into a TreeMap so pairs are signed in key order, each ending in '&':
                // {b=2, a=1} gives a=1&b=2&. Values are not encoded, and a null value is written
                // as the text null.
                for (Map.Entry<String, String> entry : new TreeMap<>(queryParameters).entrySet()) {
                    canonical.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
                }
            }
            canonical.append('\n').append(time).append('\n');
            try {
                // A missing body hashes as zero bytes, so no body and an empty body sign alike.
                canonical.append(CodecUtils.toHexString(sha256(body == null ? new byte[0] : body.getBytes("UTF-8"))));
                if (file != null) {
                    try (InputStream in = new FileInputStream(file)) {
                        // The whole file is read into memory to hash it, on its own line after the
                        // body hash.
                        canonical.append('\n').append(CodecUtils.toHexString(sha256(IoUtils.toBytes(in))));
                    }
                }
                headers.put("X-App-Id", appId);
                // deviceId and userId may be null; the default TreeMap stores them as null values.
                headers.put("X-Device-Id", deviceId);
                headers.put("X-User-Id", userId);
                headers.put("X-Date", time);
                // Without a key the request carries the identity and date headers but no
                // X-Signature.
                if (key != null) {
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
                    headers.put("X-Signature", CodecUtils.toHexString(mac.doFinal(canonical.toString().getBytes("UTF-8"))));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot sign the request", e);
            }
            // The request holds the same map object, so later changes to that map show through
            // getHeaders.
            return new HttpRequest(headers);
        }

        private static byte[] sha256(byte[] data) throws Exception {
            return MessageDigest.getInstance("SHA-256").digest(data);
        }
    }
}
