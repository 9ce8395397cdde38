// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.cfgframework.base.listener;

public interface ConfigBaseMqListenerTaskFactory {
}
