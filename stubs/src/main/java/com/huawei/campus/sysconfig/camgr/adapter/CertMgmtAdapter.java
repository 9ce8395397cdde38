// Stand-in for the certificate management service: CertMgmtAdapter, with the members the licence manager calls;
// it keeps each module registration it is handed (ServiceData.sent("registerModule")) and holds no certificates.
package com.huawei.campus.sysconfig.camgr.adapter;

import com.huawei.campus.sysconfig.camgr.model.QueryServiceInfo;
import com.huawei.campus.sysconfig.camgr.model.RegisterServiceInfo;

import net.campusctl.stubs.ServiceData;

import java.util.List;

public class CertMgmtAdapter {
    public static <T> T queryCerts(QueryServiceInfo serviceInfo) {
        return null;
    }
    public static boolean registerModule(List<RegisterServiceInfo> serviceInfos) {
        ServiceData.record("registerModule", serviceInfos);
        return true;
    }
}
