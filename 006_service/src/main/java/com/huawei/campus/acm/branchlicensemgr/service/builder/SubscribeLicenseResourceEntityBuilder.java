/*
 * Builds SubscribeLicenseResourceEntity lists for a tenant and picks trial or common license
 * entities out of stored ones. The entities come from supported-resource DTOs, package series
 * strings and trial records. Both convertResInfoList variants index existing entities by series,
 * keep the ones that match and pass series with no match to newLicenseEntityBuilder, which makes
 * zero-filled entities; convertResInfo wraps the first variant for paged tables. The tenant-only
 * variant reads existing entities through the provider query API and the tenant's disable strategy
 * through a Spring bean. The other variant takes existing entities from the caller and uses
 * addTrailLsn to append those outside the supported list. All members are static and share no
 * state.
 */
package com.huawei.campus.acm.branchlicensemgr.service.builder;

import com.huawei.campus.acm.branchlicensemgr.dao.api.ISubLsnDisableStrategyDao;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailResEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnDisableStrategyEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubLsnPackageEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SupportResDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.util.DataTableEntity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  设备订阅资源实体构建类
 */
public final class SubscribeLicenseResourceEntityBuilder {
    private static final Logger log = LoggerFactory.getLogger(SubscribeLicenseResourceEntityBuilder.class);
    /**
     * Status given to entities newly created by the convertResInfoList variant that receives
     * existing entities from its caller.
     */
    private static final int LICENSE_ARREARS_STATUS = 1;

    /**
     * Private constructor, since the class is used only through static methods.
     */
    private SubscribeLicenseResourceEntityBuilder() {

    }

    /**
     * 订阅资源信息构建
     *
     * @param resDtos
     * @param tenantId
     * @return
     * @throws DataAccessException
     */
    public static List<SubscribeLicenseResourceEntity> convertResInfoList(
        List<SupportResDto> resDtos, String tenantId) throws DataAccessException {
        // 构造返回对象
        List<SubscribeLicenseResourceEntity> resultEntityList = new ArrayList<>();
        // A null or empty DTO list returns an empty list before any database query or
        // disable-strategy lookup.
        if (CollectionUtil.isCollectionEmpty(resDtos)) {
            return resultEntityList;
        }
        // The series of all DTOs go into one query, so existing entities for the whole batch are
        // fetched in a single call.
        List<String> series = resDtos.stream().map(SupportResDto::getSeries).collect(Collectors.toList());
        List<SubscribeLicenseResourceEntity> entityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryResourceByTenantIdAndSeriesList(tenantId, series);
        // Indexes existing entities by series; if two share a series the later one wins, so each
        // DTO matches at most one stored entity.
        Map<String, SubscribeLicenseResourceEntity> map = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(entityList)) {
            for (SubscribeLicenseResourceEntity entity : entityList) {
                map.put(entity.getSeries(), entity);
            }
        }

        // When the tenant has a strategy with the disable flag set, every returned entity,
        // existing or new, gets status 2 and the strategy's expected end time as unavailable time.
        // With no strategy or the flag clear, existing entities keep their values and new ones get
        // status 0 and unavailable time 0.
        ISubLsnDisableStrategyDao disableStrategyDao = SpringBeanFactory.getBean(ISubLsnDisableStrategyDao.class);
        SubLsnDisableStrategyEntity subLsnDisableStrategyEntity = disableStrategyDao.queryStrategy(tenantId);
        boolean disableFlag = null != subLsnDisableStrategyEntity && subLsnDisableStrategyEntity.isDisableFlag();

        resDtos.forEach(dto -> {
            if (map.containsKey(dto.getSeries())) {
                // 存在的license
                SubscribeLicenseResourceEntity entity = map.get(dto.getSeries());
                entity.setStatus(disableFlag ? 2 : entity.getStatus());
                // The strategy is read only when disableFlag is true, which implies it is
                // non-null. Stored entities are changed in place, so the result shares these
                // objects with the query result.
                entity.setUnavailableTime(disableFlag ? subLsnDisableStrategyEntity.getExpectEndTime()
                        : entity.getUnavailableTime());
                resultEntityList.add(entity);
            } else {
                // 原有为空的license
                newLicenseEntityBuilder(tenantId, resultEntityList, dto,
                        disableFlag ? 2 : 0,
                        disableFlag ? subLsnDisableStrategyEntity.getExpectEndTime() : 0L);
            }
        });
        // Result order follows DTO order, with one entity per DTO.
        return resultEntityList;
    }

    /**
     * 订阅资源信息构建
     *
     * @param resDtos
     * @param resourceEntities
     * @param tenantId
     * @return
     * @throws DataAccessException
     */
    public static List<SubscribeLicenseResourceEntity> convertResInfoList(
        List<SupportResDto> resDtos, List<SubscribeLicenseResourceEntity> resourceEntities, String tenantId)
        throws DataAccessException {
        // 构造返回对象
        List<SubscribeLicenseResourceEntity> resultEntityList = new ArrayList<>();
        // Empty DTOs return an empty list even when resourceEntities has entries, so addTrailLsn
        // is not reached.
        if (CollectionUtil.isCollectionEmpty(resDtos)) {
            return resultEntityList;
        }
        // Same series index as the tenant-only variant, but built from the caller's entities with
        // no database read and no disable strategy; matched entities are returned unchanged.
        Map<String, SubscribeLicenseResourceEntity> map = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(resourceEntities)) {
            for (SubscribeLicenseResourceEntity entity : resourceEntities) {
                map.put(entity.getSeries(), entity);
            }
        }
        resDtos.forEach(dto -> {
            if (map.containsKey(dto.getSeries())) {
                // 存在的license
                SubscribeLicenseResourceEntity entity = map.get(dto.getSeries());
                resultEntityList.add(entity);
            } else {
                // 原有为空的license
                newLicenseEntityBuilder(tenantId, resultEntityList, dto, LICENSE_ARREARS_STATUS, 0L);
            }
        });

        // 添加试用件
        addTrailLsn(resDtos, resultEntityList, resourceEntities);

        // Example: DTO series A and B with stored entities A and C give stored A, then a new B
        // with status 1 and unavailable time 0, then stored C appended by addTrailLsn.
        return resultEntityList;
    }

    /**
     * Creates an entity for a DTO series with a fresh UUID and the DTO type, used and remain set
     * to the string 0, and activation and expiry times 0. It applies the given status and
     * unavailable time and appends the entity to the caller's list.
     */
    private static void newLicenseEntityBuilder(
        String tenantId, List<SubscribeLicenseResourceEntity> resultEntityList, SupportResDto dto,
        int status, long unavailableTime) {
        // 原有为空的license
        SubscribeLicenseResourceEntity entity = new SubscribeLicenseResourceEntity();
        entity.setId(UUIDUtil.generateUuid());
        entity.setSeries(dto.getSeries());
        entity.setStatus(status);
        entity.setUsed("0");
        entity.setRemain("0");
        entity.setActivationTime(0L);
        entity.setExpiredTime(0L);
        entity.setUnavailableTime(unavailableTime);
        entity.setTenantId(tenantId);
        entity.setType(dto.getType());
        resultEntityList.add(entity);
    }

    private static void addTrailLsn(
        List<SupportResDto> resDtos, List<SubscribeLicenseResourceEntity> resultEntityList,
        List<SubscribeLicenseResourceEntity> resourceEntities) {
        // Appends each stored entity whose series matches no DTO series; entities that match were
        // already added by the loop in convertResInfoList and are skipped here. The nested scan
        // makes one comparison per DTO and entity pair.
        if (CollectionUtil.isCollectionEmpty(resourceEntities)) {
            return;
        }
        resourceEntities.forEach(resourceEntity -> {
            boolean exist = false;
            for (SupportResDto supportResDto : resDtos) {
                if (resourceEntity.getSeries().equals(supportResDto.getSeries())) {
                    exist = true;
                    break;
                }
            }
            // 已在支持列表中的资源已添加过
            if (!exist) {
                resultEntityList.add(resourceEntity);
            }
        });
    }

    /**
     * 订阅资源信息构建
     *
     * @param page
     * @param status status
     */
    public static List<SubscribeLicenseResourceEntity> convertResource(SubLsnPackageEntity page, int status) {
        // A null package, or a package with a null license series, gives an empty list.
        List<SubscribeLicenseResourceEntity> resources = new ArrayList<>();
        if (page != null) {
            log.debug("package name is {},series is {},status is {}",
                    page.getName(), page.getLicenseSeries(), status);
            String series = page.getLicenseSeries();
            if (series != null) {
                // The series string is split on the ampersand, so X&Y yields two entities X and Y,
                // each with a new UUID, the given status, zero counters and zero times; tenant id
                // and type are not set here.
                String[] seriesArray = series.split("&");
                for (String se : seriesArray) {
                    SubscribeLicenseResourceEntity resource = new SubscribeLicenseResourceEntity();
                    resource.setId(UUIDUtil.generateUuid());
                    resource.setSeries(se);
                    resource.setStatus(status);
                    resource.setUsed("0");
                    resource.setRemain("0");
                    resource.setActivationTime(0L);
                    resource.setExpiredTime(0L);
                    resource.setUnavailableTime(0L);
                    resources.add(resource);
                }
            }
        }
        return resources;
    }

    /**
     * 订阅资源信息构建
     *
     * @param supportResList
     * @return
     */
    public static DataTableEntity<SubscribeLicenseResourceEntity> convertResInfo(
            DataTableEntity<SupportResDto> supportResList, String tenantId) throws DataAccessException {
        // A null table gives an empty table with no total set. Otherwise the total is copied as is
        // and the rows go through the tenant-only convertResInfoList, which queries the database
        // and the disable strategy.
        DataTableEntity<SubscribeLicenseResourceEntity> result = new DataTableEntity<>();
        if (null == supportResList) {
            return result;
        }
        result.setTotalRecords(supportResList.getTotalRecords());
        List<SubscribeLicenseResourceEntity> resultEntityList =
                convertResInfoList(supportResList.getDataList(), tenantId);

        result.setDataList(resultEntityList);
        return result;
    }

    /**
     * 获得试用license
     *
     * @param deviceResources deviceResources
     * @return 获得试用license
     */
    public static SubscribeLicenseResourceEntity getTrialLicense(List<SubscribeLicenseResourceEntity> deviceResources) {
        // Returns the first entity with the trial series and status 0 or 5, or null when none
        // matches; each entity must have a non-null series.
        return deviceResources.stream().filter(
                entity -> (entity.getSeries().equals("branchlicensemgr.trial.license")
                        && (entity.getStatus() == 0
                        || entity.getStatus() == 5))).findFirst().orElse(null);
    }

    /**
     * 获得INSIGHT试用license
     *
     * @param deviceResources deviceResources
     * @return 获得试用license
     */
    public static SubscribeLicenseResourceEntity getInsightTrialLicense(
            List<SubscribeLicenseResourceEntity> deviceResources) {
        // Same match as getTrialLicense but for the CI_common_series series, done as a loop that
        // returns the first hit.
        for (SubscribeLicenseResourceEntity entity : deviceResources) {
            if (entity.getSeries().equals("CI_common_series")
                    && (entity.getStatus() == 0
                    || entity.getStatus() == 5)) {
                return entity;
            }
        }
        return null;
    }

    /**
     * 获取用以添加未使用试用license的SubscribeLicenseResourceEntity
     *
     * @param unUsedMap unUsedMap
     * @param deleteList deleteList
     * @param usedList usedList
     * @return 获得试用license
     */
    public static Map<String, List<SubscribeLicenseResourceEntity>> getResourceEntityMap(
            Map<String, LicenseTrailResEntity> unUsedMap, List<String> deleteList, List<String> usedList) {
        // Groups new trial entities by tenant id. Null entries are skipped, and an entry whose ESN
        // is in usedList adds its record id to the caller's deleteList and produces no entity.
        // Every other entry yields an entity with activation time now, type 1, status 0, mode 0
        // and remain set to the total trial count as a string. Example: two entries for tenant T,
        // one with a used ESN, add that id to deleteList and give a map of T to a one-entity list.
        Map<String, List<SubscribeLicenseResourceEntity>> addEntityMap = new HashMap<>();
        SubscribeLicenseResourceEntity resourceEntity;
        for (Map.Entry<String, LicenseTrailResEntity> entry : unUsedMap.entrySet()) {
            LicenseTrailResEntity trailResEntity = entry.getValue();
            if (null == trailResEntity) {
                continue;
            }
            if (usedList.contains(trailResEntity.getEsn())) {
                // 设备已使用该试用券，清除对应数据
                deleteList.add(trailResEntity.getId());
                continue;
            }
            resourceEntity = new SubscribeLicenseResourceEntity();
            resourceEntity.setTenantId(trailResEntity.getTenantId());
            resourceEntity.setActivationTime(new Date().getTime());
            resourceEntity.setType(1);
            resourceEntity.setStatus(0);
            resourceEntity.setMode(0);
            resourceEntity.setRemain(String.valueOf(trailResEntity.getTotalTrialNum()));
            resourceEntity.setSeries(trailResEntity.getLicenseSeries());
            List<SubscribeLicenseResourceEntity> list;
            if (addEntityMap.containsKey(trailResEntity.getTenantId())) {
                list = addEntityMap.get(trailResEntity.getTenantId());
            } else {
                list = new ArrayList<>();
            }
            list.add(resourceEntity);
            // This put is what stores a newly created list; for a list already in the map it
            // re-puts the same object.
            addEntityMap.put(trailResEntity.getTenantId(), list);
        }
        return addEntityMap;
    }

    /**
     * 获得商用型license
     *
     * @param tenantId tenantId
     * @return 获得商用型license
     */
    public static SubscribeLicenseResourceEntity getSubscribeLicenseResourceEntity(String tenantId)
            throws ValidatorException, DataAccessException {
        // 先查询试用license
        SubscribeLicenseResourceEntity common = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                .queryResourceByTenantIdAndSeries(tenantId, "branchlicensemgr.trial.license");
        // Returns the trial-series entity unless it is missing or has status 2; in that case it
        // returns the tenant's common series from the get API instead.
        if (null == common || 2 == common.getStatus()) {
            // 没有该资源或资源状态为2时，查询租户的通用资源
            common = BranchLicenseMgrServiceProvider.getBranchLsnDBGetApi().getTenantCommonSeries(tenantId);
        }
        return common;
    }
}
