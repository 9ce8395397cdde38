// Stand-in for a platform service or model of the host that the device-config handlers call.
package com.huawei.campus.cfgservice.spi.portalpageinternal;

/** The portal pages of the tenants, kept here. */
public class PortalPageApi {
    private static final PortalPageApi INSTANCE = new PortalPageApi();

    private final java.util.Map<String, com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity> pages =
        new java.util.concurrent.ConcurrentHashMap<>();

    public static PortalPageApi getInstance() {
        return INSTANCE;
    }

    /** Keeps a page as the portal service would hold it. */
    public void putPortalPage(com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity page) {
        pages.put(page.getTenantId() + "/" + page.getId(), page);
    }

    /** The page of the tenant, or null. */
    public com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity getById(String pageId,
        String tenantId, com.huawei.campus.account.servicecommapi.portalpage.client.model.AssignedProjects projects)
        throws com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException {
        return pages.get(tenantId + "/" + pageId);
    }
}
