// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.api.service.configframework.manager.api;

public interface IFabricValidateServiceInjector {

    <R> R validateDeviceInFabric(Object arg0, Object arg1, String arg2, String arg3, String arg4);
}
