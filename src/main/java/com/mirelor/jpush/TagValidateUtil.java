package com.mirelor.jpush;

import java.util.regex.Pattern;

/**
 * JPush accepts tags and aliases made of letters (Chinese included), digits and _!@#$&*+=.|
 */
public class TagValidateUtil {
    private static final Pattern VALID = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return s != null && VALID.matcher(s).matches();
    }
}
