// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.api;

import com.huawei.campus.acm.configresource.service.entity.basecfg.GlobalParamEntity;

public interface IGlobalParamDao {

    GlobalParamEntity getGlobalParam(String tenantId);
}
