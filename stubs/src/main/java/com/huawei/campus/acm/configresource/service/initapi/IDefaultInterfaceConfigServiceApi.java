// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.acm.configresource.service.initapi;

public interface IDefaultInterfaceConfigServiceApi {

    <R> R getDefaultConfigsByDeviceType(String deviceType);

    <R> R getDefaultInterfaceConfigs(String deviceStyle);
}
