// Stand-in for a row of the PON service's network element table.
package com.huawei.u2020.ponmgmtservice.business.nefeature.nebaseinfo.info.model;

/**
 * A row of the local PON network element table.
 */
public class NeInfoTable {
    private String nedn;

    private String name;

    private String description;

    private String tenantId;

    private String siteId;

    private boolean online;

    public String getNedn() {
        return nedn;
    }

    public void setNedn(String nedn) {
        this.nedn = nedn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
