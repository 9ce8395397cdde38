// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.device.model;

import java.util.List;

/**
 * A site just created, as the site manager announces it to the config handlers.
 */
public class SiteCreateEntity {
    private String siteId;

    private String tenantId;

    private String profileId;

    private String cfgOriginalType;

    private Integer type;

    private List<String> typeList;

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getCfgOriginalType() {
        return cfgOriginalType;
    }

    public void setCfgOriginalType(String cfgOriginalType) {
        this.cfgOriginalType = cfgOriginalType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public List<String> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }
}
