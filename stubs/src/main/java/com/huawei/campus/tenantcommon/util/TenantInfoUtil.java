// Stand-in for the tenant service's utilities: whether a tenant may manage licences (it must exist).
package com.huawei.campus.tenantcommon.util;

public final class TenantInfoUtil {
    private TenantInfoUtil() {
    }

    public static boolean isLsnManageable(TenantEntity tenant) {
        return tenant != null && tenant.getTenantId() != null;
    }
}
