/*
 * Reads every licence row through LsnDb, oldest import first. The static block maps the entities
 * as soon as this repository class is initialised, before any query runs.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnInfoDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 许可主表的全部行.
 */
@Repository
public class BranchLsnInfoDaoImpl implements IBranchLsnInfoDao {
    static {
        // Calling register forces LsnDb's class initialiser to run, so the entity mapping exists
        // before the first query.
        LsnDb.register();
    }

    @Override
    public List<BranchLicenseEntity> getAllLsnInfo() {
        return LsnDb.list(BranchLicenseEntity.class, "from BranchLicenseEntity order by importDate");
    }
}
