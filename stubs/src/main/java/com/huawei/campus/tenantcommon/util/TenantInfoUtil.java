// Stand-in for the tenant service's utilities: a request's tenant, whether a tenant may manage licences (it must exist).
package com.huawei.campus.tenantcommon.util;

public final class TenantInfoUtil {
    private TenantInfoUtil() {
    }

    /** The tenant of a request: its tenant header, as TenantServiceUtil reads it. */
    public static String getTenantId(javax.servlet.http.HttpServletRequest request) {
        return request == null ? null : request.getHeader(TenantServiceUtil.TENANT_HEADER);
    }

    public static boolean isLsnManageable(TenantEntity tenant) {
        return tenant != null && tenant.getTenantId() != null;
    }
}
