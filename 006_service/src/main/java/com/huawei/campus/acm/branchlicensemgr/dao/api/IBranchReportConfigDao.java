/*
 * Declares create, query-all and update operations for ReportConfigEntity.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IBranchReportConfigDao {
    Object createReportConfig(ReportConfigEntity arg0);
    /**
     * Both this query and the update throw the checked DataAccessException, but create does not.
     */
    List<ReportConfigEntity> queryAllReportConfig() throws DataAccessException;
    void updateReportConfig(ReportConfigEntity arg0) throws DataAccessException;
}
