// Stand-in for the certificate management service: CertMgmtAdapter, with the members the licence manager calls.
package com.huawei.campus.sysconfig.camgr.adapter;

import com.huawei.campus.sysconfig.camgr.model.QueryServiceInfo;
import com.huawei.campus.sysconfig.camgr.model.RegisterServiceInfo;

import java.util.List;

public class CertMgmtAdapter {
    public static <T> T queryCerts(QueryServiceInfo arg0) {
        return null;
    }
    public static boolean registerModule(List<RegisterServiceInfo> arg0) {
        return false;
    }
}
