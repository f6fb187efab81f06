/*
 * Holds the mweb_url field from the data of a pay/wxpay answer.
 */
package com.sdk.arksdk.entity;

public class WxPayEntity {
    private String mweb_url;

    public String getMweb_url() {
        return mweb_url;
    }
}
