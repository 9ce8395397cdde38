// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.sysconfig.system.config.client.model;

public class WlanCountryChannels {
}
