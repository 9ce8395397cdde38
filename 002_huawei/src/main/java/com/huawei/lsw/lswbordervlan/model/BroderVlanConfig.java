/*
 * Groups three lists into one configuration object: PhyInterface, VlanIfInterface and
 * BorderVlanData entries. PhyInterface entries carry their own BorderVlanData lists, so top-level
 * VLAN entries and per-port entries share one type.
 */
package com.huawei.lsw.lswbordervlan.model;

import java.util.List;

import lombok.Data;

@Data
public class BroderVlanConfig {
    /**
     * All three lists start null and nothing here initialises them, so callers must null-check
     * before iterating.
     */
    private List<PhyInterface> phyinterfaceList;
    private List<VlanIfInterface> vlanifInterfacelist;
    private List<BorderVlanData> vlanList;

    @Override
    public String toString() {
        return "BroderVlanConfig{vlanifInterfacelist=" + vlanifInterfacelist + ", vlanList=" + vlanList
                + ", phyinterfaceList=" + phyinterfaceList + '}';
    }

    public List<PhyInterface> getPhyinterfaceList() {
        return phyinterfaceList;
    }

    public List<VlanIfInterface> getVlanifInterfacelist() {
        return vlanifInterfacelist;
    }

    public List<BorderVlanData> getVlanList() {
        return vlanList;
    }

    public void setPhyinterfaceList(List<PhyInterface> phyinterfaceList) {
        this.phyinterfaceList = phyinterfaceList;
    }

    public void setVlanifInterfacelist(List<VlanIfInterface> vlanifInterfacelist) {
        this.vlanifInterfacelist = vlanifInterfacelist;
    }

    public void setVlanList(List<BorderVlanData> vlanList) {
        this.vlanList = vlanList;
    }
}
