// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.cipher;

/** Format checks of WLAN keys: WPA passphrases (8 to 63 printable characters or 64 hex digits) and WEP keys. */
public final class EncryptionModeValidatorUtil {
    private EncryptionModeValidatorUtil() {
    }

    public static boolean validateWpaForAp(char[] key) {
        return key.length == 64 ? isHex(key) : key.length >= 8 && key.length <= 63 && isPrintable(key);
    }

    public static boolean validateWepHex40(char[] key) {
        return key.length == 10 && isHex(key);
    }

    public static boolean validateWepHex104(char[] key) {
        return key.length == 26 && isHex(key);
    }

    public static boolean validateWepHex128(char[] key) {
        return key.length == 32 && isHex(key);
    }

    public static boolean validateWep40ForAp(char[] key) {
        return key.length == 5 && isPrintable(key);
    }

    public static boolean validateWep104ForAp(char[] key) {
        return key.length == 13 && isPrintable(key);
    }

    public static boolean validateWep128ForAp(char[] key) {
        return key.length == 16 && isPrintable(key);
    }

    public static boolean validateWep40(char[] key) {
        return validateWep40ForAp(key) || validateWepHex40(key);
    }

    public static boolean validateWpa(char[] key) {
        return validateWpaForAp(key);
    }

    /** A WAPI pre-shared key: 8 to 64 printable characters. */
    public static boolean validateWapi(char[] key) {
        return key.length >= 8 && key.length <= 64 && isPrintable(key);
    }

    private static boolean isHex(char[] key) {
        for (char c : key) {
            if (Character.digit(c, 16) < 0) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPrintable(char[] key) {
        for (char c : key) {
            if (c < 0x20 || c > 0x7e) {
                return false;
            }
        }
        return true;
    }
}
