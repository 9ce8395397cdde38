package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantESDPConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

public class CloudTenantESDPConfigDaoImpl {
    public static CloudTenantESDPConfigDaoImpl getInstance() throws DataAccessException {
        return null;
    }
    public TenantESDPConfigEntity queryTenantESDPConfig() {
        return null;
    }
    public void updateTenantESDPConfig(TenantESDPConfigEntity arg0) {
        
    }
}
