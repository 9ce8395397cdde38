/*
 * Groups a device's id, ESN and name with the list of interface configs for it, as a plain bean
 * with no logic. These device fields are separate from the deviceId, deviceEsn and deviceName that
 * each FwInterfaceConfig also carries, and nothing here keeps them in step.
 */
package com.huawei.fw.fwinterface.model;

import java.util.List;

public class NewFwInterfaceConfig {

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * ESN
     */
    private String deviceEsn;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 接口配置信息列表
     */
    private List<FwInterfaceConfig> fwInterfaceConfigList;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceEsn() {
        return deviceEsn;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public List<FwInterfaceConfig> getFwInterfaceConfigList() {
        return fwInterfaceConfigList;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFwInterfaceConfigList(List<FwInterfaceConfig> fwInterfaceConfigList) {
        this.fwInterfaceConfigList = fwInterfaceConfigList;
    }

}
