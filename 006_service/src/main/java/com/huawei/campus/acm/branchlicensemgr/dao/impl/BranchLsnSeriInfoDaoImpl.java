/*
 * Deletes licence items whose series is in a given set, using one bulk HQL delete through LsnDb.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchLsnSeriInfoDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;

import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * 许可项 (型号目录) 按序列删除.
 */
@Repository
public class BranchLsnSeriInfoDaoImpl implements IBranchLsnSeriInfoDao {
    static {
        LsnDb.register();
    }

    @Override
    public Object removeLsnItemBySeries(Set<String> series) {
        // A null or empty set returns 0 without touching the database. Otherwise LsnDb binds the
        // set as a parameter list, and the count of deleted rows comes back boxed.
        return series == null || series.isEmpty() ? 0
            : LsnDb.update("delete from SubscribeLicenseItemEntity where series in (?1)", series);
    }
}
