// Stand-in for the certificate management service: CamgrCheck, with the members the licence manager calls.
package com.huawei.campus.sysconfig.camgr.service;

public class CamgrCheck {
    public static <T> T getTrustManager(String arg0, String arg1, String arg2) {
        return null;
    }
}
