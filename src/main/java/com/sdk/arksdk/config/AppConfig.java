/*
 * Global switch; when true, the tests expect payments of 100 (one yuan) or less to skip the
 * AppLog, GDT and KS reporters.
 */
package com.sdk.arksdk.config;

public class AppConfig {
    public static boolean ignoreSmallPay = false;
}
