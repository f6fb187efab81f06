/*
 * Holds a product price in hundredths of a yuan, read from the JSON key product_price.
 */
package com.sdk.arksdk.bean;

public class ArkPayParam {
    private int product_price;

    public int getProduct_price() {
        return product_price;
    }
}
