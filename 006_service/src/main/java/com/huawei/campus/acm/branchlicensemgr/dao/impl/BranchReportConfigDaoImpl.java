/*
 * Creates, lists and rewrites report configuration rows through LsnDb. Create and update both go
 * through the same merge, so either one inserts or overwrites depending on the entity's id.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.impl;

import com.huawei.campus.acm.branchlicensemgr.dao.api.IBranchReportConfigDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * 许可报表配置表.
 */
@Repository
public class BranchReportConfigDaoImpl implements IBranchReportConfigDao {
    static {
        LsnDb.register();
    }

    @Override
    public Object createReportConfig(ReportConfigEntity entity) {
        // Returns the entity passed in, now carrying a generated id if it had none, not a row
        // count.
        return LsnDb.save(entity);
    }

    @Override
    public List<ReportConfigEntity> queryAllReportConfig() {
        return LsnDb.list(ReportConfigEntity.class, "from ReportConfigEntity");
    }

    @Override
    public void updateReportConfig(ReportConfigEntity entity) {
        LsnDb.save(entity);
    }
}
