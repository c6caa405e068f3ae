/*
 * One emptiness check that also counts the four-letter text "null" as empty.
 */
package com.crm.util;

/** String checks. */
public class MyStringUtils {

    /** @return true for null, "" and "null" */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }
}
