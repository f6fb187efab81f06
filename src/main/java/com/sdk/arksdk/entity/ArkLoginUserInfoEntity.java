/*
 * Holds the user id and token read from the JSON keys user_id and token; UserSession copies both
 * at login.
 */
package com.sdk.arksdk.entity;

public class ArkLoginUserInfoEntity {
    private String user_id;
    private String token;

    public String getUser_id() {
        return user_id;
    }

    public String getToken() {
        return token;
    }
}
