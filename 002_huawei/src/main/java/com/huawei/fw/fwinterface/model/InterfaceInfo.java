package com.huawei.fw.fwinterface.model;

import java.util.List;

/**
 * One target interface for FwInterfacesConfig. Only the name and member list are read when
 * builders are produced. The device id is taken from the shared config instead of
 * interfaceDeviceId.
 */
public class InterfaceInfo {

    /**
     * 接口名称
     */
    private String interfaceName;

    /**
     * 接口设备ID
     */
    private String interfaceDeviceId;

    /**
     * 接口成员列表
     */
    private List<String> interfaceMemberList;

    /**
     * 获取接口名称
     * @return 接口名称
     */
    public String getInterfaceName() {
        return interfaceName;
    }

    /**
     * 获取接口设备ID
     * @return 接口设备ID
     */
    public String getInterfaceDeviceId() {
        return interfaceDeviceId;
    }

    /**
     * 获取接口成员列表
     * @return 接口成员列表
     */
    public List<String> getInterfaceMemberList() {
        return interfaceMemberList;
    }

    /**
     * 设置接口名称
     * @param interfaceName 接口名称
     */
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * 设置接口设备ID
     * @param interfaceDeviceId 接口设备ID
     */
    public void setInterfaceDeviceId(String interfaceDeviceId) {
        this.interfaceDeviceId = interfaceDeviceId;
    }

    /**
     * 设置接口成员列表
     * @param interfaceMemberList 接口成员列表
     */
    public void setInterfaceMemberList(List<String> interfaceMemberList) {
        this.interfaceMemberList = interfaceMemberList;
    }

}
