/*
 * Contract of five argument-free list queries returning cloud series, String values, consume
 * entities, tenant email configs and trail configs; only queryAllTrailCfg declares
 * DataAccessException.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.api;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.CloudLicenseSeriesEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailCfgEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnQuaConsumeEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.TenantEmailConfigEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

public interface IBranchLsnDBQueryAllApi {
    List<CloudLicenseSeriesEntity> queryAllCloudSeries();
    List<String> queryAllEsns();
    List<SubLsnQuaConsumeEntity> queryAllQuaConsumeEntities();
    List<TenantEmailConfigEntity> queryAllTenantEmailConfigEntity();
    List<LicenseTrailCfgEntity> queryAllTrailCfg() throws DataAccessException;
}
