/*
 * Carries one site's id, name, deployment status and list of modified access devices as a
 * serializable value whose fields are bound to XML elements. One constructor filters a single
 * fixed id value out, and toString prints only sites that have a name.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.dto;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;

/**
 * 站点dto
 */
public class SiteDto implements Serializable {
    private static final long serialVersionUID = 1L;

    // 站点id
    @XmlElement
    private String id;

    // 站点名称
    @XmlElement
    private String siteName;

    // 站点下设备部署状态
    @XmlElement
    private DeployStatus status;

    // 站点下被修改的设备
    @XmlElement
    private List<AccDevDto> modifiedDevices;

    public SiteDto() {}

    /**
     * Stores null instead of siteId when siteId equals the fixed id literal below, so getId
     * returns null for that value. Any other id, null included, is kept as given, and devs is
     * stored by reference rather than copied.
     */
    public SiteDto(String siteId, List<AccDevDto> devs) {
        id = "00000000-0000-0000-0000-000000000000".equals(siteId) ? null : siteId;
        modifiedDevices = devs;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DeployStatus getStatus() {
        return status;
    }

    public void setStatus(DeployStatus status) {
        this.status = status;
    }

    public List<AccDevDto> getModifiedDevices() {
        return modifiedDevices;
    }

    public void setModifiedDevices(List<AccDevDto> modifiedDevices) {
        this.modifiedDevices = modifiedDevices;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A site whose name StringUtil.isTrimStrEmpty reports as empty renders as an empty string,
        // whatever its devices.
        if (StringUtil.isTrimStrEmpty(siteName)) {
            return sb.toString();
        }
        // For siteName "B1" the result is "{SiteName=B1," followed by the list's own toString
        // ("null" if modifiedDevices is unset) and "}". The id and status never appear.
        sb.append("{SiteName=").append(siteName).append(',').append(modifiedDevices).append('}');
        return sb.toString();
    }
}
