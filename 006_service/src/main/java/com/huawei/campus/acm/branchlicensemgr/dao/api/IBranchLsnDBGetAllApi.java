/*
 * Contract of eight argument-free list queries. Three of them return
 * SubscribeLicenseResourceEntity lists. Four declare DataAccessException and four do not, so code
 * that swaps one call for another must adjust its error handling.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseEsnEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.BranchLicenseSeriEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.ReportConfigEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseItemEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IBranchLsnDBGetAllApi {
    List<BranchLicenseEntity> getAllBranchLicenses() throws DataAccessException;
    List<SubscribeLicenseResourceEntity> getAllDeviceSeries() throws DataAccessException;
    /**
     * Returns the same entity type as getAllDeviceSeries and getAllSeries but, unlike
     * getAllDeviceSeries, declares no checked exception.
     */
    List<SubscribeLicenseResourceEntity> getAllDeviceSeriesWithoutFunction();
    List<BranchLicenseEsnEntity> getAllEsn();
    List<SubscribeLicenseItemEntity> getAllItems() throws DataAccessException;
    List<BranchLicenseSeriEntity> getAllLsnSeries() throws DataAccessException;
    List<ReportConfigEntity> getAllReportConfig();
    List<SubscribeLicenseResourceEntity> getAllSeries();
}
