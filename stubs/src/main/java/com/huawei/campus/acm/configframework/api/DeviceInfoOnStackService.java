// Stand-in for the config framework host that runs the device-config handlers.
package com.huawei.campus.acm.configframework.api;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.ArrayList;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackInfoBean;
import java.util.List;

public interface DeviceInfoOnStackService {

    void getDevicesInfoByIdsFromYaml(ArrayList<String> arg0);

    <R> R getDeviceStackInfoByIdsFromYaml(ArrayList<String> arg0);

    boolean isDeviceStack(String arg0);

    List<DeviceEntity> getDevicesInfoByIdsFromYaml(List<String> arg0);

    List<DeviceStackInfoBean> getDeviceStackInfoByIdsFromYaml(List<String> arg0);

    List<DeviceEntity> getSingleDevicesByIdsFromYaml(List<String> arg0);

    List<String> getDeviceIdListbyStackId(String arg0);
}
