// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.cipher;

public class InitLoginUserPwdUtil {

    private static final int MIN_LENGTH = 8;

    private static final int GENERATED_LENGTH = 16;

    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();

    /**
     * The message key of the first rule the password breaks, or null when it passes: the length rule, the
     * rule of at least two kinds of characters (upper, lower, digit, other), and no user name in it, forward or
     * reversed.
     */
    public static String checkPassRullAndUserName(char[] pass, String userName, int maxLength) {
        String res = checkPassRull(pass, maxLength);
        if (res != null || userName == null || userName.isEmpty()) {
            return res;
        }
        String text = new String(pass).toLowerCase(java.util.Locale.ENGLISH);
        String name = userName.toLowerCase(java.util.Locale.ENGLISH);
        if (text.contains(name) || text.contains(new StringBuilder(name).reverse().toString())) {
            return "core.validator.initloginuser.passwd.contain.username.error";
        }
        return null;
    }

    public static String checkPassRull(char[] pass, int maxLength) {
        if (pass == null || pass.length < MIN_LENGTH || pass.length > maxLength) {
            return "core.validator.initloginuser.passwd.length.error";
        }
        boolean upper = false;
        boolean lower = false;
        boolean digit = false;
        boolean other = false;
        for (char c : pass) {
            upper |= Character.isUpperCase(c);
            lower |= Character.isLowerCase(c);
            digit |= Character.isDigit(c);
            other |= !Character.isLetterOrDigit(c);
        }
        int kinds = (upper ? 1 : 0) + (lower ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
        return kinds < 2 ? "core.validator.initloginuser.passwd.complexity.error" : null;
    }

    /**
     * A new random password for the user: 16 characters with upper and lower case letters, digits and others, in
     * which the user name does not appear.
     */
    @SuppressWarnings("unchecked")
    public static <R> R generetPwd(String userName) {
        String[] kinds = {"ABCDEFGHJKLMNPQRSTUVWXYZ", "abcdefghijkmnpqrstuvwxyz", "23456789", "@#%^*_+=-"};
        char[] pass = new char[GENERATED_LENGTH];
        do {
            for (int i = 0; i < pass.length; i++) {
                // the first four take one of each kind, the others any kind
                String kind = kinds[i < kinds.length ? i : RANDOM.nextInt(kinds.length)];
                pass[i] = kind.charAt(RANDOM.nextInt(kind.length()));
            }
            for (int i = pass.length - 1; i > 0; i--) {
                int j = RANDOM.nextInt(i + 1);
                char c = pass[i];
                pass[i] = pass[j];
                pass[j] = c;
            }
        } while (checkPassRullAndUserName(pass, userName, GENERATED_LENGTH) != null);
        return (R) pass;
    }
}
