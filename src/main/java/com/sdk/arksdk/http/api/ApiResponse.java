/*
 * Envelope for every server answer; CallbackAdapter hands data on only when code is 0, and
 * otherwise passes code and msg to onError.
 */
package com.sdk.arksdk.http.api;

public class ApiResponse<T> {
    /** 0 means success. */
    public int code;
    public String msg;
    public T data;
}
