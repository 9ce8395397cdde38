/*
 * Carries the planned management VLAN ID, its description and the IDs of the links that pass
 * through the device, as a serializable bean without its own toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MgrOrchVlanEntity 编排VLAN信息
 *
 */
public class MgrOrchVlanEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 新建任务时规划的网络管理VLAN */
    private int manageVlanId;
    /** VLAN描述信息 */
    private String manageVlanDescription;
    /** 当前下发的AC设备链路SAP信息，有几条走该设备的链路就有几个接入点，同时填入接入侧设备安全接入功能实体 */
    private List<String> belong2LinkIds;

    /**
     * Primitive int, so a VLAN that was never set reads as 0; no range check is made here.
     */
    public int getManageVlanId() {
        return manageVlanId;
    }

    public void setManageVlanId(int manageVlanId) {
        this.manageVlanId = manageVlanId;
    }

    /**
     * Returns the stored list reference, which is null until setBelong2LinkIds runs; edits through
     * it change this object.
     */
    public List<String> getBelong2LinkIds() {
        return belong2LinkIds;
    }

    public void setBelong2LinkIds(List<String> belong2LinkIds) {
        this.belong2LinkIds = belong2LinkIds;
    }

    public String getManageVlanDescription() {
        return manageVlanDescription;
    }

    public void setManageVlanDescription(String manageVlanDescription) {
        this.manageVlanDescription = manageVlanDescription;
    }
}
