/*
 * Describes one device in an association listing: id, esn, name, site, device role and deploy
 * status. The last two are typed values from the fabric model and the generated YANG model.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;

/**
 * AssociationDeviceModel
 */
public class AssociationDeviceModel {
    /**
     * id
     */
    private String id;

    /**
     * esn
     */
    private String esn;

    /**
     * name
     */
    private String name;

    /**
     * siteId
     */
    private String siteId;

    /**
     * 设备角色
     */
    private DeviceRoleEnum deviceRole;

    /**
     * deployStatus
     */
    private DeployStatus deployStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * deviceRole starts null and is read back exactly as set; no default role is assigned.
     */
    public DeviceRoleEnum getDeviceRole() {
        return deviceRole;
    }

    public void setDeviceRole(DeviceRoleEnum deviceRole) {
        this.deviceRole = deviceRole;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    /**
     * Holds the generated DeployStatus type, unlike the string deployStatus of AccessDevModel.
     */
    public DeployStatus getDeployStatus() {
        return deployStatus;
    }

    public void setDeployStatus(DeployStatus deployStatus) {
        this.deployStatus = deployStatus;
    }

    @Override
    public String toString() {
        // Prints id, name, esn, siteId and deployStatus in that order by reading the fields
        // directly; deviceRole does not appear in the output.
        return "AssociationDeviceModel [id=" + id + ", name=" + name + ", esn=" + esn + ", siteId=" + siteId
            + ", deployStatus=" + deployStatus + "]";
    }
}
