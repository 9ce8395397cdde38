// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.spi.cache.util;

public class DeviceInfoLocalCacheMgr {

    public static com.huawei.campus.cfgframework.networkresource.client.model.DeviceBean getDevByDevId(String arg0) {
        return null;
    }
}
