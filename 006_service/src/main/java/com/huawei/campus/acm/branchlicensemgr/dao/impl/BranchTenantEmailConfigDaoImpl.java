/*
 * Eagerly built singleton that looks up one tenant's e-mail settings through LsnDb.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.security.exception.FrameworkException;

public class BranchTenantEmailConfigDaoImpl {
    private static final BranchTenantEmailConfigDaoImpl INSTANCE = new BranchTenantEmailConfigDaoImpl();

    /**
     * Hands out the instance created at class load; it keeps no state, so every caller shares it.
     */
    public static BranchTenantEmailConfigDaoImpl getInstance() throws ServiceException, FrameworkException {
        return INSTANCE;
    }
    public TenantEmailConfigEntity queryTenantEmailConfig(String arg0) {
        // Returns the first row with that tenantId, or null when the tenant has none.
        return LsnDb.first(TenantEmailConfigEntity.class, "from TenantEmailConfigEntity where tenantId = ?1", arg0);
    }
}
