/*
 * Holds one order as parsed from JSON by field name; the tests fill it with Gson, so field names
 * must match keys such as orderOn.
 */
package com.sdk.arksdk.bean;

public class ArkPayInfoStateBean {
    private String orderOn;
    /**
     * Price in hundredths of a yuan: the pay screen shows 600 as 6元 and 50 as 0.50元.
     */
    private int price;
    private String product_name;
    private String product_id;
    private String product_count;
    /**
     * Whether the Alipay row is offered; an absent wx hides the WeChat row, as the pay screen test
     * shows.
     */
    private boolean ali;
    private boolean wx;

    public String getOrderOn() {
        return orderOn;
    }

    public int getPrice() {
        return price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_count() {
        return product_count;
    }

    public boolean isAli() {
        return ali;
    }

    public boolean isWx() {
        return wx;
    }
}
