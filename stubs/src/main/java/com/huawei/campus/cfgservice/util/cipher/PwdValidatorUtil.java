// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.cipher;

public class PwdValidatorUtil {

    public static boolean checkSame(char[] arg0, char[] arg1) {
        return false;
    }

    public static boolean checkNull(char[] arg0) {
        return false;
    }

    public static boolean checkAtLeastChar(char[] arg0, int arg1, char[] arg2) {
        return false;
    }

    public static boolean checkInRange(char[] arg0, int arg1, int arg2, char[] arg3) {
        return false;
    }

    public static boolean isRepeateChars(char[] arg0) {
        return false;
    }
}
