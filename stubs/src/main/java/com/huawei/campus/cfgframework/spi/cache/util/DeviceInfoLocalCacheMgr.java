// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.cfgframework.spi.cache.util;

public class DeviceInfoLocalCacheMgr {

    public static <R> R getDevByDevId(String arg0) {
        return null;
    }
}
