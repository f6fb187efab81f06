/*
 * The failure passed to onError holds one of three codes: the HTTP status, the server's nonzero
 * code, or -1 for a transport failure.
 */
package com.sdk.arksdk.http.api;

public class ApiError {
    public final int code;
    public final String message;

    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
