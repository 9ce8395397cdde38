// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.commontool;

public class ConfigPackgeUtil {

    public static boolean isCanParseInt(String arg0) {
        return false;
    }

    public static String validateUnicastIp(String arg0) {
        return null;
    }

    public static String validateMaskAddress(String arg0) {
        return null;
    }

    public static boolean comparedBoolean(boolean arg0, Boolean arg1) {
        return false;
    }

    public static boolean isIpPattern(String arg0) {
        return false;
    }

    public static boolean comparedStr(String arg0, String arg1) {
        return false;
    }
}
