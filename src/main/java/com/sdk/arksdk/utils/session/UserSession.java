/*
 * Holds the logged-in user's id and token for the whole process; both are null until login runs,
 * and a later login overwrites both.
 */
package com.sdk.arksdk.utils.session;

import com.sdk.arksdk.entity.ArkLoginUserInfoEntity;

public class UserSession {
    private static String userId;
    private static String token;

    /**
     * info must not be null; a field missing from its JSON comes through as null.
     */
    public static void login(ArkLoginUserInfoEntity info) {
        userId = info.getUser_id();
        token = info.getToken();
    }

    public static String getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }
}
