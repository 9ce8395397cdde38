// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.util.cipher;

public class InitLoginUserPwdUtil {

    public static boolean checkPassRullAndUserName(char[] arg0, String arg1, int arg2) {
        return false;
    }

    public static boolean checkPassRull(char[] arg0, int arg1) {
        return false;
    }

    public static <R> R generetPwd(String arg0) {
        return null;
    }
}
