// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.cipher;

import java.util.Arrays;

/** Password rule checks over char arrays (the callers clear the arrays afterwards). */
public class PwdValidatorUtil {

    public static boolean checkSame(char[] arg0, char[] arg1) {
        return Arrays.equals(arg0, arg1);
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

    public static boolean checkNull(char[] arg0) {
        return arg0 == null || arg0.length == 0;
    }

    /** True when the length is within [min, max]. */
    public static boolean checkLength(char[] value, int min, int max) {
        return value != null && value.length >= min && value.length <= max;
    }

    /** True when at least {@code count} characters of the value are among {@code chars}. */
    public static boolean checkAtLeastChar(char[] arg0, int arg1, char[] arg2) {
        int found = 0;
        for (char c : arg0) {
            if (contains(arg2, c)) {
                found++;
            }
        }
        return found >= arg1;
    }

    /** True when every character lies in [low, high] and none is among {@code excluded}. */
    public static boolean checkInRange(char[] arg0, int arg1, int arg2, char[] arg3) {
        for (char c : arg0) {
            if (c < arg1 || c > arg2 || contains(arg3, c)) {
                return false;
            }
        }
        return true;
    }

    /** True when the value is one character repeated. */
    public static boolean isRepeateChars(char[] arg0) {
        for (int i = 1; i < arg0.length; i++) {
            if (arg0[i] != arg0[0]) {
                return false;
            }
        }
        return arg0.length > 1;
    }

    /** True when two neighbouring characters are the same. */
    public static boolean checkConsecutiveTwo(char[] arg0) {
        for (int i = 1; i < arg0.length; i++) {
            if (arg0[i] == arg0[i - 1]) {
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
