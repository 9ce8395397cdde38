package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.campus.security.exception.FrameworkException;

public class BranchTenantEmailConfigDaoImpl {
    public static BranchTenantEmailConfigDaoImpl getInstance() throws ServiceException, FrameworkException {
        return null;
    }
    public TenantEmailConfigEntity queryTenantEmailConfig(String arg0) {
        return null;
    }
}
