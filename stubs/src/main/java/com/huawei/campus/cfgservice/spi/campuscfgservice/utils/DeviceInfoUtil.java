// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.campuscfgservice.utils;

import java.util.ArrayList;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import java.util.List;

public class DeviceInfoUtil {

    /** The device manager's details of the registered devices of the ids. */
    public static List<DeviceBean> getDevByDevIds(List<String> arg0) {
        List<DeviceBean> beans = new ArrayList<>();
        try {
            for (com.huawei.campus.cfgservice.spi.device.model.DeviceEntity device
                : com.huawei.campus.cfgservice.spi.device.IDeviceApi.getInstance().getDeviceByIds(arg0).getData()) {
                DeviceBean bean = new DeviceBean();
                bean.setId(device.getId());
                bean.setManageMode(device.getManageMode());
                bean.setType(device.getType());
                beans.add(bean);
            }
        } catch (com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException e) {
            throw new IllegalStateException(e);
        }
        return beans;
    }

    public static List<DeviceBean> getDevByDevIds(ArrayList<String> arg0) {
        return getDevByDevIds((List<String>) arg0);
    }
}
