// Stand-in for the certificate management service: CamgrCheck, with the members the licence manager calls.
package com.huawei.campus.sysconfig.camgr.service;

public class CamgrCheck {
    public static <T> T getTrustManager(String fileName, String certPath, String crlPath) {
        return null;
    }
}
