/*
 * Wraps one JWT string under the JSON key JWT; the empty constructor leaves it null until Gson
 * fills it.
 */
package com.taldezo.icao.model;

import com.google.gson.annotations.SerializedName;

public class ClaimSources {

    @SerializedName("JWT")
    private String JWT;

    public ClaimSources() {
        // optional empty method
    }

    public ClaimSources(String jwt) {
        this.JWT = jwt;
    }

    public String getJWT() {
        return JWT;
    }
}
