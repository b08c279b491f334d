package com.taldezo.core;

import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * JSON bodies of the identity server, read and written by Gson without HTML escaping.
 */
public class ApiConverterFactory {
    public static Converter.Factory create() {
        return GsonConverterFactory.create(new GsonBuilder().disableHtmlEscaping().create());
    }
}
