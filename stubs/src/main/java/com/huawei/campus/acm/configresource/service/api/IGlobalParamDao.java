// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.api;

public interface IGlobalParamDao {

    void getGlobalParam(String arg0);
}
