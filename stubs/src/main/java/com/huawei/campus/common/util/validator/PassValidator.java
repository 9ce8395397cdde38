// Stand-in for the platform's password rule check: length within bounds and at least two kinds of characters.
package com.huawei.campus.common.util.validator;

public final class PassValidator {
    private static final int MIN_KINDS = 2;

    private PassValidator() {
    }

    public static boolean checkPassWord(char[] password, int minLength, int maxLength) {
        if (password == null || password.length < minLength || password.length > maxLength) {
            return false;
        }
        boolean lower = false;
        boolean upper = false;
        boolean digit = false;
        boolean other = false;
        for (char c : password) {
            if (Character.isWhitespace(c)) {
                return false;
            }
            lower |= Character.isLowerCase(c);
            upper |= Character.isUpperCase(c);
            digit |= Character.isDigit(c);
            other |= !Character.isLetterOrDigit(c);
        }
        int kinds = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
        return kinds >= MIN_KINDS;
    }
}
