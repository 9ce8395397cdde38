// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.campuscfgservice.utils;

import java.util.ArrayList;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import java.util.List;

public class DeviceInfoUtil {

    public static List<DeviceBean> getDevByDevIds(List<String> arg0) {
        return null;
    }

    public static List<DeviceBean> getDevByDevIds(ArrayList<String> arg0) {
        return null;
    }
}
