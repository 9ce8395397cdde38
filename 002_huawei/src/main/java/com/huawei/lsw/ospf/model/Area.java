/*
 * Mutable bean for one area: its identifiers, its type, the device it belongs to and a list of
 * network strings. Values are stored and returned exactly as given, with no checks.
 */
package com.huawei.lsw.ospf.model;

import java.util.List;

/**
 * area.
 *
 */
public class Area {
    private String areaUUID;

    private String areaId;

    private String areaType;

    private String deviceId;

    /**
     * The getter returns this same list object, so changes a caller makes to it show up here; it
     * stays null until set.
     */
    private List<String> networkList;

    public String getAreaUUID() {
        return areaUUID;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public List<String> getNetworkList() {
        return networkList;
    }

    public void setAreaUUID(String areaUUID) {
        this.areaUUID = areaUUID;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setNetworkList(List<String> networkList) {
        this.networkList = networkList;
    }
}
