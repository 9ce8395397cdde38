// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.devicetemplate;

public class DeviceTemplateSpi {
}
