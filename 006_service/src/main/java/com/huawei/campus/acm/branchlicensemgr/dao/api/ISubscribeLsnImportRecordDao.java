/*
 * Declares reads and updates of SubscribeLicenseImportRecordEntity: a no-argument list query, a
 * lookup by a list of codes, and two batch updates.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseImportRecordEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface ISubscribeLsnImportRecordDao {
    List<SubscribeLicenseImportRecordEntity> findRemindPromotionLsn();
    /**
     * This lookup is the only call here that throws the checked DataAccessException.
     */
    List<SubscribeLicenseImportRecordEntity> queryRecordsByCodes(List<String> arg0) throws DataAccessException;
    void updateRecords(List<SubscribeLicenseImportRecordEntity> arg0);
    Object updateRecycleFlagToFalse(String arg0, List<String> arg1);
}
