// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.impl;

import java.util.ArrayList;
import com.huawei.campus.cfgservice.spi.device.model.DeviceType;
import java.util.List;

public class DeviceStackApiImpl {
    private static final DeviceStackApiImpl INSTANCE = new DeviceStackApiImpl();



    public static DeviceStackApiImpl getInstance() {
        return INSTANCE;
    }

    public void getDeviceInfoByDevIds(List<String> arg0) {
    }

    public void getDeviceInfoByDevIds(ArrayList<String> arg0) {
    }

    public void getStackInfoByIdList(List<String> arg0, boolean arg1) {
    }

    public void getDeviceStackBySiteId(String arg0) {
    }

    public <R> R getDeviceStackByDevIds(List<String> arg0, String arg1) {
        return null;
    }

    public <R> R queryStackMemberInfoByDevIds(List<String> arg0) {
        return null;
    }

    public Object getDeviceBySiteIdAndDeviceType(String arg0, List<String> arg1) {
        return null;
    }

    public <R> R getDevIdsByTenantIdSiteIds(String arg0, Object arg1, List<Integer> arg2, List<DeviceType> arg3) {
        return null;
    }
}
