/*
 * Builds a Retrofit instance whose OkHttp client signs every outgoing request and, when the
 * service reports a token problem, refreshes the access token and sends the request once more. The
 * first interceptor calls buildSignedRequest, which rebuilds the headers from LicenseInfo, the
 * request body, the query parameters and the optional file and boundary, then proceeds. Its
 * proceed call reaches the second interceptor, which reads each non-token response as a
 * CheckIdResponse. On status 4006, 4007 or 4000 it takes the shared refreshLock, calls
 * refreshAccessToken to store a new token, and signs the request again.
 */
package com.taldezo.core;

import okio.Buffer;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import com.google.gson.Gson;
import com.taldezo.icao.model.CheckIdResponse;
import com.taldezo.icao.network.CheckIdClient;
import okhttp3.RequestBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Call;
import retrofit2.Retrofit;

public class ApiClientFactory {
    /**
     * Static and fair, so it is shared by every client this factory builds, and waiting threads
     * take the lock in arrival order. Token refreshes from parallel requests therefore run one
     * after another.
     */
    public static final Lock refreshLock =
            new ReentrantLock(true);

    /**
     * The file, boundary and body are captured by both interceptors, so every call made through
     * this Retrofit signs with the same values. A null body makes buildSignedRequest read the body
     * from each request instead. timeOutSeconds is used for the connect, read and write timeouts
     * alike.
     */
    public static Retrofit createRetrofit(int apiVersion, LicenseInfo licenseInfo, File file, String boundary, String body, int timeOutSeconds) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Signing happens before the response check below, because chain.proceed
                    // inside buildSignedRequest passes the signed request on to the next
                    // interceptor.
                    Response response = buildSignedRequest(chain, licenseInfo, file, boundary, body);
                    return response;
                })
                .addInterceptor(chain -> {
                    Request request = chain.request();

                    // This request already carries the headers added by the first interceptor.
                    Response response = chain.proceed(request);

                    // Token endpoint responses (general/token/get) are passed through untouched, so
                    // a failing token call cannot start another refresh.
                    if (request.url().encodedPath().contains("/token")) {
                        //Grant only, do not refresh and verify!
                        return response;
                    }

                    ResponseBody responseBody = response.body();

                    if (responseBody == null) {
                        return response;
                    }

                    MediaType mediaType = responseBody.contentType();

                    // string() consumes the body stream, so it is rebuilt from the buffered text
                    // below; otherwise the caller would get an already-read body.
                    String content = responseBody.string();
                    ResponseBody wrappedBody = ResponseBody.create(mediaType, content);

                    Response finalResponse = response.newBuilder()
                            .body(wrappedBody)
                            .build();

                    // An empty body has no status to inspect.
                    if (content.isEmpty()) return finalResponse;

                    // Stays 0 when the content is not a CheckIdResponse or reading its status
                    // throws, so no refresh starts.
                    int statusCode = 0;

                    try {
                        CheckIdResponse checkIdResponse = new Gson().fromJson(content, CheckIdResponse.class);
                        statusCode = checkIdResponse.getStatus();
                    } catch (Exception ex) {
                        // Service did not return a CheckIdResponse payload
                    }

                    // Token-related status codes: refresh the access token and retry the request
                    if (statusCode == 4006 || statusCode == 4007 || statusCode == 4000) {
                        try {
                            // The lock is held across both the refresh and the resend, so only one
                            // thread at a time stores a token and retries with it.
                            ApiClientFactory.refreshLock.lock();

                            refreshAccessToken(licenseInfo, apiVersion);

                            // This uses this interceptor's own chain, so the resent request goes
                            // straight on without passing this check again. Its response is
                            // returned as it is, which limits each call to one retry.
                            return buildSignedRequest(chain, licenseInfo, file, boundary, body);
                        } catch (Exception ex) {
                            // If the refresh throws (for example when no token comes back) or the
                            // resend fails, the caller gets the original buffered response.
                            return finalResponse;

                        } finally {
                            ApiClientFactory.refreshLock.unlock();
                        }
                    }

                    return finalResponse;
                })
                .connectTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeOutSeconds, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .baseUrl(licenseInfo.getBaseUrl())
                .addConverterFactory(ApiConverterFactory.create())
                .client(okHttpClient)
                .build();
    }

    /**
     * Chooses the v2 token endpoint only when apiVersion is 2; any other value uses the default
     * service. The call runs synchronously on the current thread.
     */
    public static void refreshAccessToken(LicenseInfo licenseInfo, int apiVersion) throws Exception {
        Call<CheckIdResponse> token = null;

        if (apiVersion == 2) {
            token = CheckIdClient.getInstance(licenseInfo).getIDServiceV2().getAccessToken();
        } else {
            token = CheckIdClient.getInstance(licenseInfo).getIDService().getAccessToken();
        }

        // Retrofit gives a null body for an unsuccessful HTTP response, so that case also ends in
        // the exception below.
        CheckIdResponse response = token.execute().body();

        if (response == null) {
            throw new Exception("ACCESS TOKEN IS NOT AVAILABLE");
        }

        licenseInfo.storeAccessToken(response.getAccessToken());
    }

    /**
     * Copies the chain's current request, asks HttpRequest for the full header set built from the
     * license data, body, query parameters and optional file, then applies those headers and
     * proceeds. When the first interceptor calls this, proceeding leads to the response
     * interceptor. When the retry calls it, proceeding continues past that interceptor.
     */
    public static Response buildSignedRequest(Interceptor.Chain chain, LicenseInfo licenseInfo, File file, String boundary, String body) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String receivedToken = null;

        // If reading the bearer token fails, receivedToken stays null and a non-token request goes
        // out without a security token header.
        try {
            receivedToken = licenseInfo.getBearerToken();
        } catch (Exception ex) {
            //Ignore...
        }

        // A TreeMap keeps the header names in sorted key order.
        Map<String, String> headerParameters = new TreeMap<>();
        headerParameters.put("X-Api-Key", licenseInfo.getAppSecret());

        //Obtain the body from the Request when none was given
        if (body == null) {
            RequestBody requestBody = chain.request().body();

            if (requestBody != null) {
                // The body is written into an in-memory buffer and read back as UTF-8 text, so
                // HttpRequest receives it as a string.
                Buffer buffer = new Buffer();

                requestBody.writeTo(buffer);

                body = buffer.readUtf8();

                buffer.close();
            }
        }

        //Obtain any QueryParameters from the request
        Set<String> queryParameterNames = chain.request().url().queryParameterNames();
        // Stays null when the URL has no query. OkHttp's queryParameter returns only the first
        // value of a repeated name.
        Map<String, String> queryParameters = null;
        if (!queryParameterNames.isEmpty()) {
            queryParameters = new TreeMap<>();
            for (String name : queryParameterNames) {
                queryParameters.put(name, chain.request().url().queryParameter(name));
            }
        }

        HttpRequest.HttpRequestBuilder httpRequestBuilder = new HttpRequest.HttpRequestBuilder(licenseInfo.getApiKey(), licenseInfo.getAppId())
                .deviceId(licenseInfo.getDeviceId())
                .userId(licenseInfo.getUserId())
                .method(chain.request().method())
                .queryParameters(queryParameters)
                .headers(headerParameters)
                .url(chain.request().url().url())
                .body(body);

        if (file != null) {
            // The file is attached under the form field name "document".
            httpRequestBuilder.file("document", file);
        }

        if (boundary != null) {
            // Multipart uploads need the boundary inside the Content-Type so the server can split
            // the parts.
            headerParameters.put("Content-Type", "multipart/form-data; boundary=" + boundary);
        }

        // This matches any path containing /token, as the response interceptor does.
        if (chain.request().url().encodedPath().contains("/token")) {
            //Token requests carry the client signature
            headerParameters.put("X-Amz-Security-Token", licenseInfo.getSignature());
        } else if (receivedToken != null) {
            //Added the receivedToken in future calls
            headerParameters.put("X-Amz-Security-Token", receivedToken);
        }

        Map<String, String> parameters = httpRequestBuilder
                .build()
                .getHeaders();

        if (boundary != null) {
            // This User-Agent value is set only on multipart uploads, that is, when a boundary is
            // given.
            parameters.put("User-Agent", "PostmanRuntime/7.29.2");
        }

        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            // OkHttp rejects null header values, so absent entries such as a missing device or
            // user id are skipped.
            if (entry.getValue() == null) continue;
            // header() replaces any existing value with the same name, so these values override
            // those already on the request.
            builder.header(entry.getKey(), entry.getValue());
        }

        return chain.proceed(builder.build());
    }
}
