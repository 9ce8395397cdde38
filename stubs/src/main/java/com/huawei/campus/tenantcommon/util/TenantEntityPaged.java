// Stand-in for the tenant service's page of tenants.
package com.huawei.campus.tenantcommon.util;

import java.util.ArrayList;
import java.util.List;

public class TenantEntityPaged {
    private List<TenantEntity> tenantEntities = new ArrayList<>();

    public List<TenantEntity> getTenantEntities() {
        return tenantEntities;
    }

    public void setTenantEntities(List<TenantEntity> tenantEntities) {
        this.tenantEntities = tenantEntities;
    }
}
