// Stand-in for the certificate management service: CloudsopCamgrUtils, with the members the licence manager calls.
package com.huawei.campus.sysconfig.camgr.service;

import com.huawei.campus.sysconfig.camgr.model.ServiceCerts;

public class CloudsopCamgrUtils {
    public static final String GLOBAL_CRL_PATH = "GLOBAL_CRL_PATH";
    public static <T> T getDescInfo(String arg0, String arg1) {
        return null;
    }
    public static <T> T getSpCertType(String arg0, String arg1, Object arg2) {
        return null;
    }
    public static void syncCrl(String arg0, String arg1) {
        
    }
    public static void updateLocalCertFile(String arg0, Object arg1, ServiceCerts arg2, String arg3) {
        
    }
}
