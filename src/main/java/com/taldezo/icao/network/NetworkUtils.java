/*
 * Sends a GET request that carries a JSON body, which Retrofit interfaces don't build, through the
 * repackaged Apache HttpClient. It adds license headers and a security token, refreshing the token
 * first if none is held. The reply is parsed only to spot an expired session or expired
 * credentials, in which case the token is refreshed and the request is sent once more. The raw
 * response text is what callers receive. The constants are shared with CheckIdClient and other
 * callers.
 */
package com.taldezo.icao.network;

import android.content.Context;

import com.taldezo.core.ApiClientFactory;
import com.taldezo.core.HttpRequest;
import com.taldezo.core.LicenseInfo;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.client.methods.RequestBuilder;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import com.taldezo.icao.exception.CheckIdException;
import com.google.gson.GsonBuilder;
import com.taldezo.icao.model.CheckIdResponse;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Network util class
 */
@SuppressWarnings({"unused", "SpellCheckingInspection"})
public class NetworkUtils {

    // Timeout used by CheckIdClient's overloads that are not given one.
    public static final int DEFAULT_TIMEOUT = 60;
    // Created fair, so waiting threads acquire it in the order they asked.
    public static final Lock REQUEST_LOCK = new ReentrantLock(true);
    
    // Both expiry codes are compared against the parsed status to decide on a token refresh and
    // resend.
    public static final int STATUS_CREDENTIALS_EXPIRED = 4007;
    public static final int STATUS_SESSION_EXPIRED = 4006;

    // Any failure, whether building LicenseInfo from the context or sending the request, is
    // printed and rethrown as a connection error.
    public static String getWithBodyResponse(Context context, String baseUrl, String body) throws CheckIdException {
        try {
            return getWithBodyResponse(new LicenseInfo(context), baseUrl, body);
        }catch (Exception e){
            e.printStackTrace();
            throw CheckIdException.connectionError();
        }
    }
    
    public static String getWithBodyResponse(LicenseInfo licenseInfo, String baseUrl, String body) throws Exception {
        return getWithBodyResponse(licenseInfo, baseUrl, body, true);
    }

    private static String getWithBodyResponse(LicenseInfo licenseInfo, String baseUrl, String body, boolean refreshOnExpiry) throws Exception {
        TreeMap<String, String> header = new TreeMap<>();
        header.put("X-Api-Key", licenseInfo.getApiKey());

        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder(licenseInfo.getAccessKey(), licenseInfo.getAppId())
                .deviceId(licenseInfo.getDeviceId())
                .userId(licenseInfo.getUserId())
                .method("GET")
                .parameters(null)
                .headers(header)
                .url(new URL(baseUrl))
                .body(body);

        // A token is fetched through the version 2 refresh only when none is held yet; an existing
        // token is sent as is until the server reports expiry.
        if (licenseInfo.getBearerToken() == null){
            ApiClientFactory.refreshAccessToken(licenseInfo, 2);
        }        
        // The security token goes into the same header map that the request headers come from.
        header.put("X-Amz-Security-Token", licenseInfo.getBearerToken());
        HttpRequest httpRequest = httpRequestBuilder.build();

        StringEntity jsonBody = new StringEntity(body, "UTF-8");
        RequestBuilder requestBuilder = RequestBuilder.get(baseUrl)
                .setEntity(jsonBody)
                .addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json");

        for (Map.Entry<String, String> stringStringEntry : httpRequest.getHeaders().entrySet()) {
            // Headers with null values are skipped.
            if (stringStringEntry.getValue() != null) {
                requestBuilder.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        HttpUriRequest request = requestBuilder.build();

        CloseableHttpClient httpClient = HttpClients.createDefault();
        HttpEntity response = httpClient.execute(request).getEntity();

        StringBuilder content = new StringBuilder();
        if (response != null) {
            // Reads one character at a time in the platform default charset until the stream ends;
            // a response without an entity leaves the content empty.
            Reader reader = new InputStreamReader(response.getContent());
            int ch;
            while ((ch = reader.read()) != -1) {
                content.append((char) ch);
            }
        }
        httpClient.close();

        CheckIdResponse checkIdResponse = new GsonBuilder().disableHtmlEscaping().create()
                .fromJson(content.toString(), CheckIdResponse.class);
        // Refreshes the token and resends the same request once. If the resend also reports expiry,
        // its body is returned. If the refresh or resend throws, the first response body is
        // returned.
        if (refreshOnExpiry && (checkIdResponse.getStatus() == STATUS_SESSION_EXPIRED || checkIdResponse.getStatus() == STATUS_CREDENTIALS_EXPIRED)) {
            try {
                ApiClientFactory.refreshAccessToken(licenseInfo, 2);
                // Passing false caps the exchange at two requests. Example: status 4006 leads to a
                // refresh and a resend whose body is returned even if it reports 4006 again.
                return getWithBodyResponse(licenseInfo, baseUrl, body, false);
            }catch (Exception ignore){

            }
        }

        // Returns the body text rather than the parsed object, so callers parse it themselves.
        return content.toString();
    }
}
