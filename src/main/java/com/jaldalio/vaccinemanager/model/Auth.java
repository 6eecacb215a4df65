package com.jaldalio.vaccinemanager.model;

import com.google.gson.annotations.SerializedName;

/**
 * Cloud token answer; the token goes in "Authorization: Token ..." on later calls.
 */
public class Auth {
    @SerializedName("auth_token")
    private String authToken;

    public String getAuthToken() {
        return authToken;
    }
}
