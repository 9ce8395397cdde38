// Stand-in for the certificate management service: CloudsopCamgrUtils, with the members the licence manager calls.
package com.huawei.campus.sysconfig.camgr.service;

import com.huawei.campus.sysconfig.camgr.model.ServiceCerts;

public class CloudsopCamgrUtils {
    public static final String GLOBAL_CRL_PATH = "GLOBAL_CRL_PATH";
    public static <T> T getDescInfo(String enDesc, String zhDesc) {
        return null;
    }
    public static <T> T getSpCertType(String certStoreType, String trustStoreType, Object isolateType) {
        return null;
    }
    public static void syncCrl(String serviceId, String crlPath) {
        
    }
    public static void updateLocalCertFile(String certName, Object option, ServiceCerts serviceCerts, String certPath) {
        
    }
}
