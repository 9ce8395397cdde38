/*
 * Holds the wireless access part of a site as a serializable value whose fields are bound to XML
 * elements. It carries the site's id, name and deployment status, the ids and names of its
 * wireless access devices, and a controller device id. Only the site name and the device names
 * reach toString.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.dto;

import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;

/**
 * 无线接入dto
 */
public class WirelessAccessDto implements Serializable {
    private static final long serialVersionUID = 1L;

    // 站点id
    @XmlElement
    private String siteId;

    // 站点名称
    @XmlElement
    private String siteName;

    // 站点状态
    @XmlElement
    private DeployStatus status;

    // 无线接入设备的deviceId
    @XmlElement
    private Set<String> devIds;

    // 无线接入设备的deviceName
    @XmlElement
    private Set<String> deviceNames;

    // 控制器id
    @XmlElement
    private String ctrlDevId;

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public Set<String> getDeviceNames() {
        return deviceNames;
    }

    public void setDeviceNames(Set<String> deviceNames) {
        this.deviceNames = deviceNames;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public DeployStatus getStatus() {
        return status;
    }

    public void setStatus(DeployStatus status) {
        this.status = status;
    }

    /**
     * devIds and deviceNames are two independent sets, and nothing here pairs an id with its name.
     */
    public Set<String> getDevIds() {
        return devIds;
    }

    public void setDevIds(Set<String> devIds) {
        this.devIds = devIds;
    }

    public String getCtrlDevId() {
        return ctrlDevId;
    }

    public void setCtrlDevId(String ctrlDevId) {
        this.ctrlDevId = ctrlDevId;
    }

    @Override
    public String toString() {
        // Returns "" unless siteName is non-empty and deviceNames has at least one entry. siteId,
        // status, devIds and ctrlDevId are never printed.
        if (StringUtil.isNotEmpty(siteName) && !CollectionUtil.isCollectionEmpty(deviceNames)) {
            // With siteName "S1" the output is "WirelessAccess:[SiteName=S1,DeviceNames=" followed
            // by the set's own toString and "]".
            return "WirelessAccess:[SiteName=" + siteName + ",DeviceNames=" + deviceNames + "]";
        } else {
            return "";
        }
    }
}
