/*
 * Base for request bodies: each instance reads CheckIdCore.getLanguage() once at construction and
 * keeps it as lang.
 */
package com.taldezo.icao.model.v2.request;

import com.taldezo.icao.CheckIdCore;

import java.io.Serializable;

public class BaseRequest implements Serializable {

    private final String lang = CheckIdCore.getLanguage();

    public String getLang() {
        return lang;
    }

}
