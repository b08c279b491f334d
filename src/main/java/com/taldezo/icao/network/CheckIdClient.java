package com.taldezo.icao.network;

import android.content.Context;

import com.taldezo.core.ApiClientFactory;
import com.taldezo.core.LicenseInfo;
import com.taldezo.icao.exception.LicenseException;

import java.io.File;

/**
 * CheckId Client implementation multiversion
 */
@SuppressWarnings({"unused"})
public class CheckIdClient {
    public LicenseInfo clientConfig;
    // One process-wide instance. The first getInstance call fixes its LicenseInfo, and arguments
    // to later calls are ignored.
    public static CheckIdClient instance;

    // Leaves clientConfig null. Only the public constructors set it.
    private CheckIdClient() {}

    public CheckIdClient(LicenseInfo licenseInfo) {
        this.clientConfig = licenseInfo;
    }

    public CheckIdClient(Context context) throws LicenseException {
        clientConfig = new LicenseInfo(context);
    }

    /**
     * Get CheckId Clients instance
     *
     * @param licenseInfo clientConfiguration for CheckID Service
     * @return Configured CheckId service
     */
    public static CheckIdClient getInstance(LicenseInfo licenseInfo) throws LicenseException {

        // Once an instance exists, licenseInfo is not used and the existing client comes back as
        // it is.
        if (CheckIdClient.instance == null) {
            CheckIdClient.instance = new CheckIdClient(licenseInfo);
        }
        return CheckIdClient.instance;
    }

    /**
     * Get CheckId Clients instance
     *
     * @param context app context
     * @return Configured checkId service
     * @throws LicenseException when LicenseConfiguration cant be created
     */
    public static CheckIdClient getInstance(Context context) throws LicenseException {

        // Same as above: the context is only read when no instance exists yet. This constructor
        // may throw LicenseException.
        if (CheckIdClient.instance == null) {
            CheckIdClient.instance = new CheckIdClient(context);
        }
        return CheckIdClient.instance;
    }

    public String getBaseUrl() {
        return clientConfig.getBaseUrl();
    }

    /**
     * Obtain V1.0 version of ID service
     *
     * @return V1.0 version of id Service
     */
    public IdService getIDService() {
        // No resource path, boundary or body, with a timeout of DEFAULT_TIMEOUT.
        return getIDService(null, null, null, NetworkUtils.DEFAULT_TIMEOUT);
    }

    /**
     * Obtain V2.0 version of ID service
     *
     * @return V2.0 version of id Service
     */
    public IdServiceV2 getIDServiceV2() {
        return getIDServiceV2(null, null, null, NetworkUtils.DEFAULT_TIMEOUT);
    }

    /**
     * Obtain V1.0 version of ID service
     *
     * @param boundary     multipart boundary of the request
     * @param body         request body sent with the file
     * @param timeout      timeout value for request
     * @param resourcePath resource file for the client
     * @return V1.0 version of id Service
     */
    public IdService getIDService(File resourcePath, String boundary, String body, int timeout) {
        // The 1 here pairs with the v1 paths declared in IdService. getIDServiceV2 passes 2 for
        // IdServiceV2. Each call builds a new service object.
        return ApiClientFactory.createRetrofit(1, this.clientConfig, resourcePath, boundary, body, timeout)
                .create(IdService.class);
    }

    /**
     * Obtain V2.0 version of ID service
     *
     * @param boundary     multipart boundary of the request
     * @param body         request body sent with the file
     * @param timeout      timeout value for request
     * @param resourcePath resource file for the client
     * @return V2.0 version of id Service
     */
    public IdServiceV2 getIDServiceV2(File resourcePath, String boundary, String body, int timeout) {
        return ApiClientFactory.createRetrofit(2, this.clientConfig, resourcePath, boundary, body, timeout)
                .create(IdServiceV2.class);
    }

    /**
     * Obtain V1.0 version of ID service with timeout = 60
     *
     * @param boundary     multipart boundary of the request
     * @param body         request body sent with the file
     * @param resourcePath resource file for the client
     * @return V1.0 version of id Service
     */
    public IdService getIDService(File resourcePath, String boundary, String body) {
        return getIDService(resourcePath, boundary, body, NetworkUtils.DEFAULT_TIMEOUT);
    }

    /**
     * Obtain V2.0 version of ID service with timeout = 60
     *
     * @param boundary     multipart boundary of the request
     * @param body         request body sent with the file
     * @param resourcePath resource file for the client
     * @return V2.0 version of id Service
     */
    public IdServiceV2 getIDServiceV2(File resourcePath, String boundary, String body) {
        return getIDServiceV2(resourcePath, boundary, body, NetworkUtils.DEFAULT_TIMEOUT);
    }
}
