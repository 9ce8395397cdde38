// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.cfgresult.rest.client.api;

import com.huawei.campus.cfgservice.cfgresult.rest.client.model.ViewedDeviceConfigResultDto;

public interface ConfigResultServiceApi {

    ViewedDeviceConfigResultDto findByDeviceId(String arg0);
}
