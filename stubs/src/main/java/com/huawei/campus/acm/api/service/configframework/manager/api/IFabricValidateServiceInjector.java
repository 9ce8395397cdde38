// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.api.service.configframework.manager.api;

public interface IFabricValidateServiceInjector {

    <R> R validateDeviceInFabric(Object tenantId, Object objectId, String deviceGroupId, String serviceName, String deviceType);
}
