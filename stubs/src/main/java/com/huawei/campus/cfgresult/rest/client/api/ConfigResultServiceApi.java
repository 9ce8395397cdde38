// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgresult.rest.client.api;

import com.huawei.campus.cfgresult.rest.client.model.DeviceIdAndPolicyDto;

public interface ConfigResultServiceApi {

    void deleteByDevIdsAndPolicy(DeviceIdAndPolicyDto dto);
}
