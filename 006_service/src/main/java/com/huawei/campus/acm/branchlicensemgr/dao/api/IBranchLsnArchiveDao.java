/*
 * Persistence contract for BranchLicenseArchiveEntity: create a record from two Strings and a
 * Long, fetch one by a String key, and update a whole entity.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseArchiveEntity;

public interface IBranchLsnArchiveDao {
    void archiveNewLsn(String arg0, String arg1, Long arg2);
    BranchLicenseArchiveEntity getArchiveEntityByLsnNo(String arg0);
    void updateBranchLicenseArchiveEntity(BranchLicenseArchiveEntity arg0);
}
