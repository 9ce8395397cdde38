/*
 * Singleton that saves device CDR check rows and lists them for a time window through LsnDb.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.DeviceCDRCheckEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public class DeviceCDRCheckEntityDao {
    private static final DeviceCDRCheckEntityDao INSTANCE = new DeviceCDRCheckEntityDao();

    public List<DeviceCDRCheckEntity> checkCDR(long arg0, long arg1) {
        // Both bounds are inclusive and rows come oldest first; arg0 greater than arg1 yields an
        // empty list.
        return LsnDb.list(DeviceCDRCheckEntity.class, "from DeviceCDRCheckEntity where timestamp >= ?1 and timestamp <= ?2"
            + " order by timestamp", arg0, arg1);
    }
    public static DeviceCDRCheckEntityDao getInstance() throws DataAccessException {
        return INSTANCE;
    }
    public void save(DeviceCDRCheckEntity arg0) {
        // Merges the row, assigning a UUID if its id is null.
        LsnDb.save(arg0);
    }
}
