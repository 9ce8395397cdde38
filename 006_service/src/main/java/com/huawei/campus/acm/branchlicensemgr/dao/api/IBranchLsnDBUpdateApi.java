/*
 * Data-access contract of seventeen update operations over ESN, license, series, consume, item,
 * record, record-detail, email-config and trail entities. Only updateBranchLicenseEsn, the list
 * overload of updateLsn and updateRecord declare DataAccessException. Four methods return Object
 * rather than void.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEsnEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailResEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseRecordEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLsnRecordDetailEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IBranchLsnDBUpdateApi {
    void updateBranchLicenseEsn(List<BranchLicenseEsnEntity> arg0) throws DataAccessException;
    void updateBranchLsns(List<BranchLicenseEntity> arg0);
    void updateConsumeEntities(List<SubLsnQuaConsumeEntity> arg0);
    Object updateGloabalLsnSeries(List<BranchLicenseSeriEntity> arg0);
    void updateLicenseItems(List<SubscribeLicenseItemEntity> arg0);
    /**
     * Overloaded with the next method: a single BranchLicenseEntity binds here, while a list of
     * SubscribeLicenseResourceEntity binds to the other overload, which alone declares
     * DataAccessException.
     */
    void updateLsn(BranchLicenseEntity arg0);
    void updateLsn(List<SubscribeLicenseResourceEntity> arg0) throws DataAccessException;
    void updateLsnForUpload(List<BranchLicenseSeriEntity> arg0, Object arg1);
    Object updateLsnRemainder(String arg0);
    void updateLsnSeries(List<BranchLicenseSeriEntity> arg0);
    void updateLsnStatusById(String arg0, String arg1);
    void updateRecord(SubscribeLicenseRecordEntity arg0) throws DataAccessException;
    void updateRecordDetail(List<SubscribeLsnRecordDetailEntity> arg0);
    void updateTenantEmailConfig(TenantEmailConfigEntity arg0);
    Object updateTenantLsnRemainder(String arg0, String arg1);
    /**
     * Overloaded with the next method: a list of LicenseTrailResEntity returns nothing, while a
     * list of String together with a String returns Object.
     */
    void updateTrailRes(List<LicenseTrailResEntity> arg0);
    Object updateTrailRes(List<String> arg0, String arg1);
}
