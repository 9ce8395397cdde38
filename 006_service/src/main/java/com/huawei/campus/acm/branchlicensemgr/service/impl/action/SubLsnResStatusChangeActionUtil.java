/*
 * Recomputes the status of a subscribed license resource when it is unfrozen, writes the changed
 * rows back, and offers helpers to push statuses into tenant caches and to build an output DTO.
 * unfreezeLsnRes wraps the entity in a SubLsnResInfoDto with a disable strategy and one timestamp.
 * dealSubLsnResStatusWhenUnfrozen then branches on the tenant type of the first resource: "tenant"
 * resources are refreshed against the user tenant's resource of the same series, and "msp"
 * resources against the user tenant's resources for a derived series list. For msp resources that
 * end up with a status other than 2, getSubLsnResOutput also refreshes the managed sub-tenants'
 * status-2 resources of those series. Result lists are created once and filled in place as they
 * pass between the methods, and each DAO is looked up from SpringBeanFactory where it is needed.
 */
package com.huawei.campus.acm.branchlicensemgr.service.impl.action;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubscribeLsnResourceDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.model.SubLsnResStatusChangeOutputDto;
import com.huawei.campus.acm.branchlicensemgr.service.dto.SubLsnResInfoDto;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers, and the private constructor keeps it from being instantiated.
 */
public final class SubLsnResStatusChangeActionUtil {

    private static final Logger log = LoggerFactory.getLogger(SubLsnResStatusChangeActionUtil.class);

    /**
     * Compared case-insensitively against the tenant type returned by
     * SubLsnSplitMgrServiceImplUtil.getTenantType.
     */
    private static final String TENANT_TYPE_TENANT = "tenant";

    private static final String TENANT_TYPE_MSP = "msp";

    private SubLsnResStatusChangeActionUtil() {

    }

    /**
     * Refreshes one entity using the disable strategy of tenantId, with userTenantId's resources
     * as the reference. It persists and returns the rows to update. The list is never null here
     * because it always holds one element, but it can be empty, for example for an msp resource
     * whose status is not 8. The result is suited to updateTenantCache.
     */
    static List<SubscribeLicenseResourceEntity> unfreezeLsnRes(boolean isBranch, String tenantId, ISubLsnDisableStrategyDao
                    subLsnDisableStrategyDao,
        SubscribeLicenseResourceEntity subscribeLicenseResourceEntity, String userTenantId)
        throws DataAccessException, ValidatorException {
        // Taken once so that every refresh in this call, including sub-tenant refreshes, compares
        // against the same instant.
        Long currentTime = Calendar.getInstance().getTimeInMillis();
        log.info("currentTime.{}", currentTime);
        List<SubscribeLicenseResourceEntity> subLsnResList = new ArrayList<>();
        subLsnResList.add(subscribeLicenseResourceEntity);
        SubLsnResInfoDto subLsnResInfoDto = new SubLsnResInfoDto();
        subLsnResInfoDto.setUserTenantId(userTenantId);
        subLsnResInfoDto.setSubLsnResEntityList(subLsnResList);
        // This strategy applies to the passed entity only; sub-tenant resources use their own
        // strategies in getSubLsnResOutput.
        subLsnResInfoDto.setDisableStrategyEntity(subLsnDisableStrategyDao.queryStrategy(tenantId));
        subLsnResInfoDto.setCurrentTime(currentTime);
        subLsnResInfoDto.setBranch(isBranch);
        List<SubscribeLicenseResourceEntity> preUpdateResList = dealSubLsnResStatusWhenUnfrozen(subLsnResInfoDto);
        // When the list is empty the database is not touched; only entities in the list are
        // written.
        if (!CollectionUtil.isCollectionEmpty(preUpdateResList)) {
            log.info("unfrozen,preUpdateResList size: {}",preUpdateResList.size());
            ISubscribeLsnResourceDao subscribeLsnResourceDao = SpringBeanFactory.getBean(ISubscribeLsnResourceDao.class);
            subscribeLsnResourceDao.updateLsn(preUpdateResList);
        }
        return preUpdateResList;
    }

    /**
     * Returns null only for an empty entity list. The tenant type found for the first entity
     * decides the branch for every entity, and an empty type raises a ValidatorException before
     * anything is refreshed.
     */
    private static List<SubscribeLicenseResourceEntity> dealSubLsnResStatusWhenUnfrozen(SubLsnResInfoDto subLsnResInfoDto)
        throws DataAccessException, ValidatorException {
        if (CollectionUtil.isCollectionEmpty(subLsnResInfoDto.getSubLsnResEntityList())) {
            log.error("subLsnResEntityList is null.");
            return null;
        }
        String tenantId = subLsnResInfoDto.getSubLsnResEntityList().get(0).getTenantId();
        String tenantType = SubLsnSplitMgrServiceImplUtil.getTenantType(tenantId);
        if (StringUtil.isStringEmpty(tenantType)) {
            throw new ValidatorException("core.validator.licensemgr.common.03100002");
        }
        log.info("dealSubLsnResStatusWhenUnfrozen,tenantType: {}",tenantType);
        List<SubscribeLicenseResourceEntity> preUpdateStatusResList = new ArrayList<>();
        List<SubscribeLicenseResourceEntity> notUnavailableResList = new ArrayList<>();
        // Both lists are filled by the branch methods. Only the msp branch adds to
        // notUnavailableResList, so for "tenant" resources getSubLsnResOutput returns the first
        // list unchanged.
        updateStatusResByTenantType(subLsnResInfoDto,tenantType,preUpdateStatusResList,notUnavailableResList);
        return getSubLsnResOutput(subLsnResInfoDto,tenantId,preUpdateStatusResList,notUnavailableResList);
    }

    /**
     * Dispatches on tenant type. Any type other than "tenant" or "msp" is rejected with a
     * ValidatorException.
     */
    private static void updateStatusResByTenantType(SubLsnResInfoDto subLsnResInfoDto,String tenantType,
                                                    List<SubscribeLicenseResourceEntity> preUpdateStatusResList,
                                                    List<SubscribeLicenseResourceEntity> notUnavailableResList)
        throws DataAccessException, ValidatorException {
        ISubscribeLsnResourceDao subscribeLsnResourceDao = SpringBeanFactory.getBean(ISubscribeLsnResourceDao.class);
        if (tenantType.equalsIgnoreCase(TENANT_TYPE_TENANT)) {
            // One query covers the series of all entities, instead of one query per entity.
            List<String> seriresList = new ArrayList<>();
            Map<String, SubscribeLicenseResourceEntity> seriesAndLsnResEntityMap = new HashMap<>();
            for (SubscribeLicenseResourceEntity tmpSubLsnRes : subLsnResInfoDto.getSubLsnResEntityList()) {
                seriresList.add(tmpSubLsnRes.getSeries());
            }
            List<SubscribeLicenseResourceEntity> mspLsnResList = subscribeLsnResourceDao
                .queryResourceByTenantIdAndSeriesList(subLsnResInfoDto.getUserTenantId(), seriresList);
            if (!CollectionUtil.isCollectionEmpty(mspLsnResList)) {
                log.info("mspLsnResList size: {}",mspLsnResList.size());
                // Keyed by series, so if the query returns several rows for one series, the last
                // one wins and at most one reference remains per series.
                for (SubscribeLicenseResourceEntity tmpMspLsnRes : mspLsnResList) {
                    seriesAndLsnResEntityMap.put(tmpMspLsnRes.getSeries(), tmpMspLsnRes);
                }
            }
            traverseSubLsnResEntityByTenant(subLsnResInfoDto,preUpdateStatusResList,seriesAndLsnResEntityMap);
        } else if (tenantType.equalsIgnoreCase(TENANT_TYPE_MSP)) {
            traverseSubLsnResEntityByMsp(subLsnResInfoDto,preUpdateStatusResList,notUnavailableResList,subscribeLsnResourceDao);
        } else {
            throw new ValidatorException("core.validator.branchlicensemgr.subscribe.resource.patameter.tenanttype");
        }
    }

    /**
     * Queries the user tenant's resources for the series list derived from each entity's series.
     * Entities whose status is not 8 are skipped and never reach either list. Refreshed entities
     * go into preUpdateStatusResList, and those whose new status is not 2 are also added to
     * notUnavailableResList for the sub-tenant pass.
     */
    private static void traverseSubLsnResEntityByMsp(SubLsnResInfoDto subLsnResInfoDto,
                                                     List<SubscribeLicenseResourceEntity> preUpdateStatusResList,
                                                     List<SubscribeLicenseResourceEntity> notUnavailableResList,
                                                     ISubscribeLsnResourceDao subscribeLsnResourceDao)
        throws DataAccessException {
        for (SubscribeLicenseResourceEntity tmpSubLsnRes : subLsnResInfoDto.getSubLsnResEntityList()) {
            List<SubscribeLicenseResourceEntity> adminLsnResList = subscribeLsnResourceDao.queryResourceByTenantIdAndSeriesList(
                subLsnResInfoDto.getUserTenantId(), LicenseSplitUtil.getSeriesMap(tmpSubLsnRes.getSeries()));
            if (tmpSubLsnRes.getStatus() == 8) {
                // Reassigning the loop variable only changes the local reference; the returned
                // entity is what gets collected.
                tmpSubLsnRes = SubLsnSplitMgrServiceImplUtil.lsnResStatusRefresh(tmpSubLsnRes, adminLsnResList,
                    subLsnResInfoDto.getDisableStrategyEntity(), subLsnResInfoDto.getCurrentTime(), subLsnResInfoDto.isBranch());
                if (tmpSubLsnRes.getStatus() != 2) {
                    notUnavailableResList.add(tmpSubLsnRes);
                }
                preUpdateStatusResList.add(tmpSubLsnRes);
            }
        }
    }

    /**
     * Unlike the msp branch, every entity is collected. Entities with status 8 are refreshed, and
     * all others are added as they are.
     */
    private static void traverseSubLsnResEntityByTenant(SubLsnResInfoDto subLsnResInfoDto,
                                                        List<SubscribeLicenseResourceEntity> preUpdateStatusResList,
                                                        Map<String, SubscribeLicenseResourceEntity> seriesAndLsnResEntityMap)
        throws DataAccessException {
        for (SubscribeLicenseResourceEntity tmpSubLsnRes : subLsnResInfoDto.getSubLsnResEntityList()) {
            SubscribeLicenseResourceEntity newSubLsnRes = tmpSubLsnRes;
            List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
            // A series with no user-tenant resource leaves the reference list empty, and
            // lsnResStatusRefresh receives that empty list.
            if (null != seriesAndLsnResEntityMap.get(tmpSubLsnRes.getSeries())) {
                seriesList.add(seriesAndLsnResEntityMap.get(tmpSubLsnRes.getSeries()));
            }
            if (tmpSubLsnRes.getStatus() == 8) {
                newSubLsnRes = SubLsnSplitMgrServiceImplUtil
                    .lsnResStatusRefresh(tmpSubLsnRes, seriesList, subLsnResInfoDto.getDisableStrategyEntity(),
                        subLsnResInfoDto.getCurrentTime(), subLsnResInfoDto.isBranch());
            }
            preUpdateStatusResList.add(newSubLsnRes);
        }
    }

    /**
     * Expands the refresh to managed sub-tenants. Their resources of the affected series that have
     * status 2, excluding rows owned by tenantId itself, are refreshed and appended to
     * preUpdateStatusResList. Every path returns that same list.
     */
    private static List<SubscribeLicenseResourceEntity> getSubLsnResOutput(SubLsnResInfoDto subLsnResInfoDto,String tenantId,
                                                                           List<SubscribeLicenseResourceEntity> preUpdateStatusResList,
                                                                           List<SubscribeLicenseResourceEntity> notUnavailableResList)
        throws ValidatorException, DataAccessException {
        ISubscribeLsnResourceDao subscribeLsnResourceDao = SpringBeanFactory.getBean(ISubscribeLsnResourceDao.class);
        if (!CollectionUtil.isCollectionEmpty(notUnavailableResList)) {
            List<String> licenseSeries = new ArrayList<>();
            List<String> subTenantId = getSubTenantIds(notUnavailableResList,licenseSeries);
            List<SubscribeLicenseResourceEntity> subLsnRes4Tenant = subscribeLsnResourceDao
                .queryResourceByTenantIdListAndSeriesList(subTenantId, licenseSeries);
            // When no sub-tenant resource matches, only the entities collected earlier are
            // returned.
            if (CollectionUtil.isCollectionEmpty(subLsnRes4Tenant)) {
                log.info("subLsnRes4Tenant is null");
                return preUpdateStatusResList;
            }
            List<SubscribeLicenseResourceEntity> seriesList = new ArrayList<>();
            // The reference for every sub-tenant refresh is the entity at index 0 of the DTO's
            // list, which in unfreezeLsnRes is the entity being unfrozen.
            seriesList.add(subLsnResInfoDto.getSubLsnResEntityList().get(0));
            List<String> subTenanId = new ArrayList<>();
            for(SubscribeLicenseResourceEntity tmpTenantSubLsnRes : subLsnRes4Tenant){
                subTenanId.add(tmpTenantSubLsnRes.getTenantId());
            }
            Map<String, SubLsnDisableStrategyEntity> tenantIdAndStrategyMap = getSubLsnDisableStrategyEntityMap(subTenanId);
            for(SubscribeLicenseResourceEntity tmpTenantSubLsnRes : subLsnRes4Tenant){
                // A sub-tenant without a strategy row gets null here, and it is passed on to the
                // refresh as it is.
                SubLsnDisableStrategyEntity subDisableStrategyEntity = tenantIdAndStrategyMap.get(tmpTenantSubLsnRes.getTenantId());
                // Example: msp A is unfrozen and its sub-tenants B and C hold status-2 rows of the
                // same series; both rows are refreshed and appended, while a row whose tenant is A
                // is left out.
                if (tmpTenantSubLsnRes.getStatus() == 2 && !tmpTenantSubLsnRes.getTenantId().equals(tenantId)) {
                    tmpTenantSubLsnRes = SubLsnSplitMgrServiceImplUtil.lsnResStatusRefresh(tmpTenantSubLsnRes, seriesList,
                        subDisableStrategyEntity, subLsnResInfoDto.getCurrentTime(), subLsnResInfoDto.isBranch());
                    preUpdateStatusResList.add(tmpTenantSubLsnRes);
                }
            }
        }
        return preUpdateStatusResList;
    }

    /**
     * Loads the strategies for all given tenants in one query and indexes them by tenant id. A
     * duplicate tenant row overwrites the earlier one, and tenants with no row are simply absent
     * from the map.
     */
    private static Map<String, SubLsnDisableStrategyEntity> getSubLsnDisableStrategyEntityMap(List<String> subTenanId)
        throws DataAccessException {
        ISubLsnDisableStrategyDao disableStrategyDao = SpringBeanFactory.getBean(ISubLsnDisableStrategyDao.class);
        List<SubLsnDisableStrategyEntity> subDisableStrategyEntityList = disableStrategyDao.queryStrategyByTenantId(subTenanId);
        Map<String,SubLsnDisableStrategyEntity> tenantIdAndStrategyMap = new HashMap<>();
        for (SubLsnDisableStrategyEntity tmpSubDis : subDisableStrategyEntityList) {
            tenantIdAndStrategyMap.put(tmpSubDis.getTenantId(),tmpSubDis);
        }
        return tenantIdAndStrategyMap;
    }

    /**
     * Returns the managed sub-tenant ids of each entity's tenant, concatenated. As a side effect
     * it fills licenseSeries with each entity's series. Neither list is de-duplicated, so entities
     * that share a tenant repeat its sub-tenants.
     */
    private static List<String> getSubTenantIds(List<SubscribeLicenseResourceEntity> notUnavailableResList,
                                                List<String> licenseSeries)
        throws ValidatorException {
        List<String> subTenantId = new ArrayList<>();
        for (SubscribeLicenseResourceEntity tmpUnavai : notUnavailableResList) {
            licenseSeries.add(tmpUnavai.getSeries());
            QueryDomainParams params = new QueryDomainParams();
            params.setTenantId(tmpUnavai.getTenantId());
            List<String> subTenantId4Msp = new ArrayList<>();
            // One tenant-service lookup is made per entity. An empty result adds nothing for that
            // entity.
            TenantEntityPaged subTenant4Msp = TenantServiceUtil.getManagedDomains(params);
            if (!CollectionUtil.isCollectionEmpty(subTenant4Msp.getTenantEntities())) {
                for (TenantEntity tmpTenantEntiyt : subTenant4Msp.getTenantEntities()) {
                    subTenantId4Msp.add(tmpTenantEntiyt.getTenantId());
                }
            }
            subTenantId.addAll(subTenantId4Msp);
        }
        return subTenantId;
    }

    /**
     * Builds a single series-to-status map from all rows and pushes that whole map to every
     * distinct tenant's tenant and sub-tenant series caches. Example: rows (A, s1, 3) and (B, s1,
     * 2) give {s1:"2"}, because the later row wins, and both A and B receive it. A null or empty
     * list leaves both caches untouched.
     */
    static void updateTenantCache(List<SubscribeLicenseResourceEntity> preUpdateResList) {
        Map<String, String> updateMap = new HashMap<>();
        List<String> tenantIds = new ArrayList<>();
        if(!CollectionUtil.isCollectionEmpty(preUpdateResList)){
            log.info("update cache and memory: {}",preUpdateResList.size());
            for (SubscribeLicenseResourceEntity tmpRes : preUpdateResList) {
                String lsnSeries = tmpRes.getSeries();
                updateMap.put(lsnSeries, String.valueOf(tmpRes.getStatus()));
                // List.contains keeps the first-seen order of tenants while skipping repeats.
                if (!tenantIds.contains(tmpRes.getTenantId())) {
                    tenantIds.add(tmpRes.getTenantId());
                }
            }
        }
        for (String updateTenantId : tenantIds) {
            LicenseUtil.updateTenantCache(updateTenantId, updateMap);
            LicenseUtil.updateSubTenantSeriesCache(updateTenantId, updateMap);
        }
    }

    /**
     * Copies the entity field by field into a new output DTO without changing the entity, so the
     * entity must not be null.
     */
    static SubLsnResStatusChangeOutputDto getOutputDto(SubscribeLicenseResourceEntity subscribeLicenseResourceEntity) {
        SubLsnResStatusChangeOutputDto outputDto = new SubLsnResStatusChangeOutputDto();
        outputDto.setId(subscribeLicenseResourceEntity.getId());
        outputDto.setTenantId(subscribeLicenseResourceEntity.getTenantId());
        outputDto.setSeries(subscribeLicenseResourceEntity.getSeries());
        outputDto.setRemain(subscribeLicenseResourceEntity.getRemain());
        outputDto.setUsed(subscribeLicenseResourceEntity.getUsed());
        outputDto.setActivationTime(subscribeLicenseResourceEntity.getActivationTime());
        outputDto.setExpiredTime(subscribeLicenseResourceEntity.getExpiredTime());
        outputDto.setUnavailableTime(subscribeLicenseResourceEntity.getUnavailableTime());
        outputDto.setStatus(subscribeLicenseResourceEntity.getStatus());
        outputDto.setArrearsDay(subscribeLicenseResourceEntity.getArrearsDay());
        outputDto.setType(subscribeLicenseResourceEntity.getType());
        outputDto.setMode(subscribeLicenseResourceEntity.getMode());
        outputDto.setMaxDayFlag(subscribeLicenseResourceEntity.getMaxDayFlag());
        return outputDto;
    }
}
