/*
 * Turns a string map into one query-style line in key order.
 */
package com.sdk.arksdk.utils;

import java.util.Map;
import java.util.TreeMap;

public class MapUtils {
    /** "k=v&k=v", keys in order: the text that is signed. */
    public static String join(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // A TreeMap copy sorts keys in natural String order, so {b=2, a=1} gives a=1&b=2. A null
        // key throws, a null value prints as null, and nothing is escaped.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            // The separator goes before every pair except the first, so an empty map gives an
            // empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
