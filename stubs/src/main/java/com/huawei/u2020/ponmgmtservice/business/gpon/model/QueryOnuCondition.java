// Stand-in for the PON service's ONU query condition, as its ONU manager takes it.
package com.huawei.u2020.ponmgmtservice.business.gpon.model;

/**
 * Which ONUs to query.
 */
public class QueryOnuCondition {
    private String tenantId;

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
