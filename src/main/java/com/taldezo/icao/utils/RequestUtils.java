/*
 * Builds a multipart form request body from a JSON string, adding a file part only when a file is
 * given.
 */
package com.taldezo.icao.utils;

import okhttp3.MultipartBody;
import androidx.annotation.Nullable;
import okhttp3.RequestBody;

import java.io.File;

public class RequestUtils {
    public static RequestBody getMultipartRequestBody(String json, String boundary, @Nullable File imgFile) {
        // The caller's boundary is used as is, so it must not appear inside the JSON payload or
        // the file bytes.
        MultipartBody.Builder builder = new MultipartBody.Builder(boundary);
        builder.setType(MultipartBody.FORM);
        // add some form elements
        builder.addFormDataPart("payload", json);

        if (imgFile != null) {
            // The file part takes MultipartBody.FORM as its media type rather than a type derived
            // from the file.
            RequestBody imgPart = RequestBody.create(MultipartBody.FORM, imgFile);
            builder.addFormDataPart("evidence", imgFile.getName(), imgPart);
        }
        return builder.build();
    }
}
