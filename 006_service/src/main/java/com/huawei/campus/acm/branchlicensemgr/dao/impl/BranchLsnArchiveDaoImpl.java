/*
 * Keeps one archive row per license serial number through LsnDb: archiveNewLsn saves a new row
 * keyed by the serial number, getArchiveEntityByLsnNo reads that row back by the same key, and
 * updateBranchLicenseArchiveEntity saves a row the caller has changed.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnArchiveDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseArchiveEntity;

import org.springframework.stereotype.Repository;

/**
 * 许可归档表: 每个许可序列号一行 (状态与吊销时间).
 */
@Repository
public class BranchLsnArchiveDaoImpl implements IBranchLsnArchiveDao {
    static {
        LsnDb.register();
    }

    @Override
    public void archiveNewLsn(String serialNo, String status, Long revokeTime) {
        BranchLicenseArchiveEntity entity = new BranchLicenseArchiveEntity();
        // The id is the serial number itself, so getArchiveEntityByLsnNo here and isLsnRevoked in
        // the operation DAO find the row by that same key.
        entity.setId(serialNo);
        entity.setStatus(status);
        entity.setRevokeTime(revokeTime);
        LsnDb.save(entity);
    }

    @Override
    public BranchLicenseArchiveEntity getArchiveEntityByLsnNo(String serialNo) {
        return LsnDb.first(BranchLicenseArchiveEntity.class, "from BranchLicenseArchiveEntity where id = ?1", serialNo);
    }

    @Override
    public void updateBranchLicenseArchiveEntity(BranchLicenseArchiveEntity entity) {
        LsnDb.save(entity);
    }
}
