/*
 * Parses decimal text into an int and gives 0 for null, non-numeric or out-of-range text: "12"
 * gives 12 and "1.5" gives 0.
 */
package com.sdk.arksdk.utils;

public class ParamUtils {
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
