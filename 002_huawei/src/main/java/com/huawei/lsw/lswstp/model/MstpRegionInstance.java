/*
 * Mutable holder for one MSTP instance: its id, the VLAN mapping string copied unparsed from the
 * model, and its member devices with priorities. MstpRegion leaves regionInstanceDevices null when
 * no device survives filtering.
 */
package com.huawei.lsw.lswstp.model;

import java.util.List;

public class MstpRegionInstance {
    private Integer instanceId;
    private String mapVlan;
    private List<RegionInstanceDevice> regionInstanceDevices;

    public MstpRegionInstance() {
    }

    public Integer getInstanceId() {
        return instanceId;
    }

    public String getMapVlan() {
        return mapVlan;
    }

    public List<RegionInstanceDevice> getRegionInstanceDevices() {
        return regionInstanceDevices;
    }

    public void setInstanceId(Integer instanceId) {
        this.instanceId = instanceId;
    }

    public void setMapVlan(String mapVlan) {
        this.mapVlan = mapVlan;
    }

    public void setRegionInstanceDevices(List<RegionInstanceDevice> regionInstanceDevices) {
        this.regionInstanceDevices = regionInstanceDevices;
    }

    @Override
    public String toString() {
        // Nested devices print through RegionInstanceDevice.toString, which omits device names.
        return "MstpRegionInstance(instanceId=" + this.getInstanceId() + ", mapVlan=" + this.getMapVlan()
            + ", regionInstanceDevices=" + this.getRegionInstanceDevices() + ")";
    }
}
