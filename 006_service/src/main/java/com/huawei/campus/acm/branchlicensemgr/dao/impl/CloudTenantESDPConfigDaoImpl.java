/*
 * Singleton that reads and writes the single portal settings row, keyed by the constant CONFIG_ID.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantESDPConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

public class CloudTenantESDPConfigDaoImpl {
    /** the one row of the portal settings */
    private static final String CONFIG_ID = "0";

    private static final CloudTenantESDPConfigDaoImpl INSTANCE = new CloudTenantESDPConfigDaoImpl();

    public static CloudTenantESDPConfigDaoImpl getInstance() throws DataAccessException {
        return INSTANCE;
    }
    public TenantESDPConfigEntity queryTenantESDPConfig() {
        // Null until a row with that id has been written.
        return LsnDb.first(TenantESDPConfigEntity.class, "from TenantESDPConfigEntity where id = ?1", CONFIG_ID);
    }
    public void updateTenantESDPConfig(TenantESDPConfigEntity arg0) {
        // Forcing the id makes the merge overwrite the one settings row instead of inserting
        // another; the caller's object is changed in place.
        arg0.setId(CONFIG_ID);
        LsnDb.save(arg0);
    }
}
