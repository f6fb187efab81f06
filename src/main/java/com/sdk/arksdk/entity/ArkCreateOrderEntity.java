/*
 * Holds an order number read from the JSON key order_no, which the order report sends as order_no.
 */
package com.sdk.arksdk.entity;

public class ArkCreateOrderEntity {
    private String order_no;

    public String getOrder_no() {
        return order_no;
    }
}
