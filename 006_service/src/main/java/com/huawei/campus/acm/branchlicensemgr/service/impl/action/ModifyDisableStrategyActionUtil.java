/*
 * Recomputes the status of a tenant's subscribed license resources when a disable strategy is set,
 * then saves them and refreshes the license caches. dealSubLsnResStatusWhenSetStrategy reads the
 * tenant type of the first resource's tenant. For a "tenant" type, each resource is refreshed
 * against the user tenant's resource of the same series. For an "msp" type, each resource is
 * refreshed against the user tenant's resources for the series that getSeriesMap returns, and any
 * resource that ends at status 2 also pushes status 2 onto the same series in the sub-tenants that
 * tenant manages. Entities are changed in memory and nothing is written until the caller passes
 * the returned list to updateLsnRes, which saves it, updates the tenant and sub-tenant series
 * caches and calls onCreateBranchLsnDmq for series that ended at status 2.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.dto.LsnResInfoDto;
import com.huawei.campus.acm.branchlicensemgr.service.impl.SubLsnSplitMgrServiceImplUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseSplitUtil;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantEntityPaged;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.campus.tenantcommon.util.entity.QueryDomainParams;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 修改停用策略工具类
 *
 */
public final class ModifyDisableStrategyActionUtil {
    private static final Logger LOG = LoggerFactory.getLogger(ModifyDisableStrategyActionUtil.class);

    /**
     * Both type constants are compared with the looked-up tenant type ignoring case, so "MSP" and
     * "msp" take the same branch.
     */
    private static final String TENANT_TYPE_TENANT = "tenant";

    private static final String TENANT_TYPE_MSP = "msp";

    private ModifyDisableStrategyActionUtil() {

    }

    /**
     * Precondition: the list must be non-empty, and its first element decides the tenant and
     * branch for the whole list. The returned list holds every input entity, changed in place,
     * followed in the msp branch by any sub-tenant resources that were forced to status 2.
     */
    static List<SubscribeLicenseResourceEntity> dealSubLsnResStatusWhenSetStrategy(String userTenantId,
        List<SubscribeLicenseResourceEntity> subLsnResEntityList, SubLsnDisableStrategyEntity disableStrategyEntity,
            Long currentTime, boolean isBranch)
            throws DataAccessException, ValidatorException {
        // An empty input list fails here with an IndexOutOfBoundsException, before any lookup is
        // made.
        String tenantId = subLsnResEntityList.get(0).getTenantId();
        String tenantType = SubLsnSplitMgrServiceImplUtil.getTenantType(tenantId);
        // An empty tenant type is rejected before any DAO call, so no entity is changed.
        if (StringUtil.isStringEmpty(tenantType)) {
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
        List<SubscribeLicenseResourceEntity> preUpdateStatusResList = new ArrayList<>();
        List<SubscribeLicenseResourceEntity> unavailableResList = new ArrayList<>();
        ISubscribeLsnResourceDao subscribeLsnResourceDao = SpringBeanFactory
            .getBean(ISubscribeLsnResourceDao.class);
        if (tenantType.equalsIgnoreCase(TENANT_TYPE_TENANT)) {
            List<String> seriresList = new ArrayList<>();
            Map<String, SubscribeLicenseResourceEntity> seriesAndLsnResEntityMap = new HashMap<>();
            for (SubscribeLicenseResourceEntity tmpSubLsnRes : subLsnResEntityList) {
                seriresList.add(tmpSubLsnRes.getSeries());
            }
            // A single batch query covers every series in the input, instead of one query per
            // resource.
            List<SubscribeLicenseResourceEntity> mspLsnResList = subscribeLsnResourceDao
                .queryResourceByTenantIdAndSeriesList(userTenantId, seriresList);
            if (!CollectionUtil.isCollectionEmpty(mspLsnResList)) {
                for (SubscribeLicenseResourceEntity tmpMspLsnRes : mspLsnResList) {
                    // The map is keyed by series, so if the query returns two rows for one series,
                    // the later row is the one used.
                    seriesAndLsnResEntityMap.put(tmpMspLsnRes.getSeries(), tmpMspLsnRes);
                }
            }

            for (SubscribeLicenseResourceEntity tmpSubLsnRes : subLsnResEntityList) {
                updateResource(disableStrategyEntity, currentTime, isBranch, seriesAndLsnResEntityMap, tmpSubLsnRes);
                // Resources are added even when updateResource skips the refresh, so unchanged
                // rows are written back as well.
                preUpdateStatusResList.add(tmpSubLsnRes);
            }
        } else if (tenantType.equalsIgnoreCase(TENANT_TYPE_MSP)) {
            for (SubscribeLicenseResourceEntity tmpSubLsnRes : subLsnResEntityList) {
                // The msp branch makes one query per resource, because each series first expands
                // into the list that getSeriesMap returns.
                List<SubscribeLicenseResourceEntity> adminLsnResList = subscribeLsnResourceDao
                    .queryResourceByTenantIdAndSeriesList(userTenantId,
                        LicenseSplitUtil.getSeriesMap(tmpSubLsnRes.getSeries()));
                // The branch flag and time travel in one DTO, which keeps the helper's parameter
                // list short.
                LsnResInfoDto lsnResInfoDto = new LsnResInfoDto();
                lsnResInfoDto.setBranch(isBranch);
                lsnResInfoDto.setTime(currentTime);
                updateResourceByStatus(disableStrategyEntity, lsnResInfoDto, unavailableResList, tmpSubLsnRes,
                    adminLsnResList);
                preUpdateStatusResList.add(tmpSubLsnRes);
            }
        } else {
            // 商业模式一定是以上两个情况，如果不是，不再继续业务
            LOG.error("tenant type is worng.{}", tenantType);
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                new String[] {"core.validator.branchlicensemgr.subscribe.resource.patameter.tenanttype"});
        }

        // Only the msp branch fills unavailableResList, so in the tenant branch this call changes
        // nothing.
        updatePreUpdateStatusResList(preUpdateStatusResList, unavailableResList, tenantId, currentTime);
        return preUpdateStatusResList;
    }

    /**
     * The comparison list holds zero or one entity: the user tenant's resource of the same series,
     * if the map has one. A resource is left untouched when its status is 8, or when its series
     * matches either of the two literal series names, ignoring case.
     */
    private static void updateResource(SubLsnDisableStrategyEntity disableStrategyEntity, Long currentTime,
        boolean isBranch, Map<String, SubscribeLicenseResourceEntity> seriesAndLsnResEntityMap,
        SubscribeLicenseResourceEntity tmpSubLsnRes) throws DataAccessException {
        List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
        if (null != seriesAndLsnResEntityMap.get(tmpSubLsnRes.getSeries())) {
            seriesList.add(seriesAndLsnResEntityMap.get(tmpSubLsnRes.getSeries()));
        }
        if (tmpSubLsnRes.getStatus() != 8
            && !"branchlicensemgr.trial.license".equalsIgnoreCase(tmpSubLsnRes.getSeries()) && !"CI_common_series"
            .equalsIgnoreCase(tmpSubLsnRes.getSeries())) {
            SubLsnSplitMgrServiceImplUtil
                .lsnResStatusRefresh(tmpSubLsnRes, seriesList, disableStrategyEntity, currentTime, isBranch);
        }
    }

    /**
     * The status is checked after the refresh, so a resource is collected if it already had status
     * 2 or was moved to 2 by lsnResStatusRefresh. A status-8 resource is never refreshed and so is
     * never collected.
     */
    private static void updateResourceByStatus(SubLsnDisableStrategyEntity disableStrategyEntity,
        LsnResInfoDto lsnResInfoDto, List<SubscribeLicenseResourceEntity> unavailableResList,
        SubscribeLicenseResourceEntity tmpSubLsnRes, List<SubscribeLicenseResourceEntity> adminLsnResList)
        throws DataAccessException {
        if (tmpSubLsnRes.getStatus() != 8) {
            SubLsnSplitMgrServiceImplUtil.lsnResStatusRefresh(tmpSubLsnRes, adminLsnResList, disableStrategyEntity,
                lsnResInfoDto.getTime(), lsnResInfoDto.isBranch());
        }
        if (tmpSubLsnRes.getStatus() == 2) {
            unavailableResList.add(tmpSubLsnRes);
        }
    }

    /**
     * Every series in unavailableResList is matched against every managed sub-tenant. For example,
     * unavailable series A with sub-tenants T1 and T2 sets both T1's A and T2's A to status 2 with
     * the current time, and appends them to the update list.
     */
    private static void updatePreUpdateStatusResList(List<SubscribeLicenseResourceEntity> preUpdateStatusResList,
        List<SubscribeLicenseResourceEntity> unavailableResList, String tenantId, Long currentTime)
        throws ValidatorException, DataAccessException {
        if (!CollectionUtil.isCollectionEmpty(unavailableResList)) {
            // 下级租户的对应资源也置为不可用
            QueryDomainParams params = new QueryDomainParams();
            params.setTenantId(tenantId);
            List<String> subTenantId4Msp = new ArrayList<>();
            // 直接获取当前用户租户下可管理的租户
            TenantEntityPaged subTenant4Msp = TenantServiceUtil.getManagedDomains(params);
            if (!CollectionUtil.isCollectionEmpty(subTenant4Msp.getTenantEntities())) {
                for (TenantEntity tmpTenantEntiyt : subTenant4Msp.getTenantEntities()) {
                    subTenantId4Msp.add(tmpTenantEntiyt.getTenantId());
                }
            }
            List<String> subTenantId = new ArrayList<>(subTenantId4Msp);
            List<String> licenseSeries = new ArrayList<>();
            for (SubscribeLicenseResourceEntity tmpUnavai : unavailableResList) {
                licenseSeries.add(tmpUnavai.getSeries());
            }
            ISubscribeLsnResourceDao subscribeLsnResourceDao = SpringBeanFactory
                .getBean(ISubscribeLsnResourceDao.class);
            List<SubscribeLicenseResourceEntity> subLsnRes4Tenant = subscribeLsnResourceDao
                .queryResourceByTenantIdListAndSeriesList(subTenantId, licenseSeries);
            if (!CollectionUtil.isCollectionEmpty(subLsnRes4Tenant)) {
                for (SubscribeLicenseResourceEntity tmpTenantSubLsnRes : subLsnRes4Tenant) {
                    tmpTenantSubLsnRes.setStatus(2);
                    tmpTenantSubLsnRes.setUnavailableTime(currentTime);
                    preUpdateStatusResList.add(tmpTenantSubLsnRes);
                }
            }
        }
    }

    /**
     * All rows are saved in one updateLsn call before the caches are touched. updateMap maps each
     * series to the status of its last entry in the list, so in the msp case the sub-tenant copies
     * of a series, which are appended with status 2, decide that series' cached value.
     */
    static void updateLsnRes(ISubscribeLsnResourceDao subscribeLsnResourceDao,
        List<SubscribeLicenseResourceEntity> preUpdateResList) throws DataAccessException {
        Map<String, String> updateMap = new HashMap<>();
        List<String> expiredSeries = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(preUpdateResList)) {
            subscribeLsnResourceDao.updateLsn(preUpdateResList);
            for (SubscribeLicenseResourceEntity tmpRes : preUpdateResList) {
                updateMap.put(tmpRes.getSeries(), String.valueOf(tmpRes.getStatus()));
                if (tmpRes.getStatus() == 2) {
                    // The series expanded by getSeriesMap from each status-2 row are collected,
                    // and the same series can appear more than once when several rows share it.
                    expiredSeries.addAll(LicenseSplitUtil.getSeriesMap(tmpRes.getSeries()));
                }
            }
        }

        // Both caches are keyed only by the first element's tenant id, so sub-tenant rows in the
        // list are cached under that tenant too. A null first element or a null tenant id skips
        // every cache and notification step.
        if (!CollectionUtil.isCollectionEmpty(preUpdateResList)
            && null != preUpdateResList.get(0)
            && null != preUpdateResList.get(0).getTenantId()) {
            LicenseUtil.updateTenantCache(preUpdateResList.get(0).getTenantId(), updateMap);
            LicenseUtil.updateSubTenantSeriesCache(preUpdateResList.get(0).getTenantId(), updateMap);
            LOG.info("modifyDisableStrategy ExpiredSeries size {}", expiredSeries.size());
            // The notification is sent only when at least one saved row has status 2.
            if (!CollectionUtil.isCollectionEmpty(expiredSeries)) {
                LicenseUtil.onCreateBranchLsnDmq(preUpdateResList.get(0).getTenantId(), expiredSeries, 0);
            }
        }
    }
}
