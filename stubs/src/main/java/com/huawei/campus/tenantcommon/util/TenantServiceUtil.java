// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.tenantcommon.util;

import javax.servlet.http.HttpServletRequest;

public class TenantServiceUtil {
    /** header naming the caller's tenant */
    public static final String TENANT_HEADER = "X-Tenant-Id";

    /** header naming the calling user's id */
    public static final String USER_ID_HEADER = "X-User-Id";

    /** header naming the calling user */
    public static final String USER_NAME_HEADER = "X-User-Name";

    /**
     * The caller's tenant and user, from the request headers; null when no tenant is named.
     *
     * @param headers request headers
     * @return tenant info
     */
    public static TenantInfo getTenant(javax.ws.rs.core.HttpHeaders headers) {
        if (headers == null || headers.getHeaderString(TENANT_HEADER) == null) {
            return null;
        }
        TenantInfo info = new TenantInfo();
        info.setTenantId(headers.getHeaderString(TENANT_HEADER));
        info.setUserId(headers.getHeaderString(USER_ID_HEADER));
        info.setUserName(headers.getHeaderString(USER_NAME_HEADER));
        return info;
    }
    /** The caller's tenant and user, from the request's headers; null when no tenant is named. */
    public static TenantInfo getTenant(javax.servlet.http.HttpServletRequest request) {
        if (request == null || request.getHeader(TENANT_HEADER) == null) {
            return null;
        }
        TenantInfo info = new TenantInfo();
        info.setTenantId(request.getHeader(TENANT_HEADER));
        info.setUserId(request.getHeader(USER_ID_HEADER));
        info.setUserName(request.getHeader(USER_NAME_HEADER));
        return info;
    }

    // members the licence manager (006) calls
    private static final java.util.Map<String, TenantEntity> TENANTS = new java.util.concurrent.ConcurrentHashMap<>();

    /** The root domain (the admin's), which the platform's domain service always holds; it is no normal tenant. */
    public static final String ROOT_DOMAIN_ID = "00000000-0000-0000-0000-000000000000";

    static {
        TenantEntity root = new TenantEntity();
        root.setTenantId(ROOT_DOMAIN_ID);
        root.setTenantName("root");
        root.setType("domain:root");
        register(root);
    }

    /**
     * Adds or replaces a tenant of the tenant service (the start's data or a test gives them).
     *
     * @param tenant tenant
     */
    public static void register(TenantEntity tenant) {
        TENANTS.put(tenant.getTenantId(), tenant);
    }

    public static void unregister(String tenantId) {
        TENANTS.remove(tenantId);
    }

    public static TenantEntity getTenant(String tenantId)
        throws com.huawei.campus.security.exception.FrameworkException,
        com.huawei.bsp.remoteservice.exception.ServiceException {
        return tenantId == null ? null : TENANTS.get(tenantId);
    }

    public static java.util.List<TenantEntity> getTenantListByFatherTenantId(String parentId)
        throws com.huawei.campus.security.exception.FrameworkException,
        com.huawei.bsp.remoteservice.exception.ServiceException {
        java.util.List<TenantEntity> result = new java.util.ArrayList<>();
        for (TenantEntity tenant : TENANTS.values()) {
            if (parentId != null && parentId.equals(tenant.getParentId())) {
                result.add(tenant);
            }
        }
        return result;
    }

    public static String getTenantTag(String tenantId, String key) {
        TenantEntity tenant = tenantId == null ? null : TENANTS.get(tenantId);
        return tenant == null ? null : tenant.getTags().get(key);
    }

    public static TenantEntityPaged getManagedDomains(com.huawei.campus.tenantcommon.util.entity.QueryDomainParams params) {
        TenantEntityPaged paged = new TenantEntityPaged();
        java.util.List<TenantEntity> children = new java.util.ArrayList<>();
        for (TenantEntity tenant : TENANTS.values()) {
            if (params.getTenantId() != null && params.getTenantId().equals(tenant.getParentId())) {
                children.add(tenant);
            }
        }
        paged.setTenantEntities(children);
        return paged;
    }

    public static java.util.List<TenantEntity> getManagedTenantList(javax.ws.rs.core.HttpHeaders headers) {
        String tenantId = headers == null ? null : headers.getHeaderString(TENANT_HEADER);
        java.util.List<TenantEntity> result = new java.util.ArrayList<>();
        TenantEntity own = tenantId == null ? null : TENANTS.get(tenantId);
        if (own != null) {
            result.add(own);
        }
        for (TenantEntity tenant : TENANTS.values()) {
            if (tenantId != null && tenantId.equals(tenant.getParentId())) {
                result.add(tenant);
            }
        }
        return result;
    }

    public static java.util.List<String> getManagedTenantIdList(javax.ws.rs.core.HttpHeaders headers) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        getManagedTenantList(headers).forEach(tenant -> ids.add(tenant.getTenantId()));
        return ids;
    }

    public static java.util.List<TenantEntity> queryAllNormalTenant()
        throws com.huawei.campus.security.exception.FrameworkException,
        com.huawei.bsp.remoteservice.exception.ServiceException {
        java.util.List<TenantEntity> tenants = new java.util.ArrayList<>(TENANTS.values());
        tenants.removeIf(tenant -> ROOT_DOMAIN_ID.equals(tenant.getTenantId()));
        return tenants;
    }
    // end of members the licence manager (006) calls

    /** The projects the caller may manage, as the project permissions give them. */
    @SuppressWarnings("unchecked")
    public static <R> R getManageableProjects(HttpServletRequest request, String projectType) {
        return (R) com.huawei.campus.common.util.tool.ProjectUtil.getManageableProjects(request, projectType);
    }
}
