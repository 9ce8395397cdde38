// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.cipher;

import java.util.Arrays;

/** Password rule checks over char arrays (the callers clear the arrays afterwards). */
public class PwdValidatorUtil {

    public static boolean checkSame(char[] first, char[] second) {
        return Arrays.equals(first, second);
    }

    /** True when there is no value or it is empty. */
    /** The value is made of the given character only. */
    public static boolean checkAllSpecialChar(char[] value, char special) {
        if (value == null || value.length == 0) {
            return false;
        }
        for (char c : value) {
            if (c != special) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkAllInCharArray(char[] value, char[] allowed) {
        for (char c : value) {
            if (new String(allowed).indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkNull(char[] value) {
        return value == null || value.length == 0;
    }

    /** True when the length is within [min, max]. */
    public static boolean checkLength(char[] value, int min, int max) {
        return value != null && value.length >= min && value.length <= max;
    }

    /** True when at least {@code count} characters of the value are among {@code chars}. */
    public static boolean checkAtLeastChar(char[] value, int count, char[] chars) {
        int found = 0;
        for (char c : value) {
            if (contains(chars, c)) {
                found++;
            }
        }
        return found >= count;
    }

    /** True when every character lies in [low, high] and none is among {@code excluded}. */
    public static boolean checkInRange(char[] value, int low, int high, char[] excluded) {
        for (char c : value) {
            if (c < low || c > high || contains(excluded, c)) {
                return false;
            }
        }
        return true;
    }

    /** True when the value is one character repeated. */
    public static boolean isRepeateChars(char[] value) {
        for (int i = 1; i < value.length; i++) {
            if (value[i] != value[0]) {
                return false;
            }
        }
        return value.length > 1;
    }

    /** True when two neighbouring characters are the same. */
    public static boolean checkConsecutiveTwo(char[] value) {
        for (int i = 1; i < value.length; i++) {
            if (value[i] == value[i - 1]) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(char[] chars, char c) {
        if (chars != null) {
            for (char one : chars) {
                if (one == c) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The value without leading and trailing blanks. */
    public static char[] trimPwd(char[] value) {
        if (value == null) {
            return null;
        }
        int start = 0;
        int end = value.length;
        while (start < end && value[start] <= ' ') {
            start++;
        }
        while (end > start && value[end - 1] <= ' ') {
            end--;
        }
        return Arrays.copyOfRange(value, start, end);
    }
}
