package com.brinozo.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Null, empty, only whitespace, or the text "null" (a missing value passed through
     * String.valueOf).
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0 || s.trim().equals("null");
    }

    /**
     * True when any of the texts is blank.
     */
    public static boolean isContainBlank(String... strings) {
        if (strings == null) {
            return true;
        }
        for (String s : strings) {
            if (isBlank(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhone(String phone) {
        return phone != null && Pattern.matches("^1\\d{10}$", phone.trim());
    }

    /**
     * A mainland plate: province character, letter, then 5 or 6 letters or digits.
     */
    public static boolean isPlate(String plate) {
        return plate != null && Pattern.matches(
                "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Za-z][A-Za-z0-9]{5,6}$", plate.trim());
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * MD5 of length 32, or its middle 16 characters for length 16.
     */
    public static String Md5(String s, int length) {
        String md5 = md5(s);
        return length == 16 ? md5.substring(8, 24) : md5;
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the list holds the position.
     */
    public static boolean validateList(List<?> list, int position) {
        return list != null && position >= 0 && position < list.size();
    }
}
