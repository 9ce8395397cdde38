// Stand-in for the tenant service's utilities: whether a tenant may manage licences (it must exist).
package com.huawei.campus.tenantcommon.util;

public final class TenantInfoUtil {
    private TenantInfoUtil() {
    }

    /** The tenant of a request: its "tenantId" header. */
    public static String getTenantId(javax.servlet.http.HttpServletRequest request) {
        return request == null ? null : request.getHeader("tenantId");
    }

    public static boolean isLsnManageable(TenantEntity tenant) {
        return tenant != null && tenant.getTenantId() != null;
    }
}
