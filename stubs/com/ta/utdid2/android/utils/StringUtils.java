// Small working replacement for the utdid library's StringUtils (the served utdid jar lacks this
// class).
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
