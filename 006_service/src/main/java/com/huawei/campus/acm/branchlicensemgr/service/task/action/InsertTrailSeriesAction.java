/*
 * Moves trial license rows that are in status "unused" into per-tenant subscribed license
 * resources, then marks those trial rows "used" and removes redundant ones. insertTrailSeries
 * reads the rows and keeps one row per ESN. It asks SubscribeLicenseResourceEntityBuilder for a
 * map from tenant id to resources to add. updateLsnResource then merges each tenant's list with
 * that tenant's stored series, and also with the parent's series when the tenant has type "tenant"
 * and mode "2". Failures of the four caught exception kinds are logged and not rethrown.
 */
package com.huawei.campus.acm.branchlicensemgr.service.task.action;

import com.huawei.bsp.remoteservice.exception.InnerServiceBusinessException;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.LicenseTrailResEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.service.builder.SubscribeLicenseResourceEntityBuilder;
import com.huawei.campus.acm.branchlicensemgr.service.dto.TenantDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.campus.tenantcommon.util.TenantEntity;
import com.huawei.campus.tenantcommon.util.TenantServiceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Moves unused trial license resources into the tenants' subscribed license resources.
 */
public class InsertTrailSeriesAction {
    private static final Logger log = LoggerFactory.getLogger(InsertTrailSeriesAction.class);

    /**
     * The four checked exception types below are caught and logged, so callers see a normal return
     * even when a step failed partway.
     */
    @HWTransactional(globalTransShield = true)
    public void insertTrailSeries() {
        log.info("Start to insert trail series!");
        try {
            List<LicenseTrailResEntity> unUsedEntityList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryTrailRes("unused");
            log.info("unUsedEntityList size:{}", unUsedEntityList.size());
            if (CollectionUtil.isCollectionEmpty(unUsedEntityList)) {
                return;
            }

            Map<String, LicenseTrailResEntity> unUsedMap = new HashMap<>();
            List<String> deleteList = new ArrayList<>();
            List<String> unUsedList = new ArrayList<>();

            // Keep one entry per ESN; earlier duplicates are marked for deletion
            unUsedEntityList.forEach(
                    (entity) -> {
                        // Example: rows (ESN A, id1), (ESN A, id2), (ESN B, id3) leave the map as
                        // A→id2 and B→id3, with deleteList [id1] and unUsedList [A, A, B], which
                        // keeps the duplicate ESN.
                        if (unUsedMap.containsKey(entity.getEsn())) {
                            deleteList.add(entity.getId());
                        }
                        unUsedMap.put(entity.getEsn(), entity);
                        unUsedList.add(entity.getEsn());
                    }
            );
            // Looks up trial rows with the same ESNs that are already "used"; only their ESNs go
            // on to the builder, together with the kept rows and the ids to delete.
            List<String> status = new ArrayList<>();
            status.add("used");
            List<LicenseTrailResEntity> usedList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryTrailRes(unUsedList, status);

            Map<String, List<SubscribeLicenseResourceEntity>> addEntityMap = SubscribeLicenseResourceEntityBuilder
                    .getResourceEntityMap(unUsedMap, deleteList,
                            usedList.stream().map(LicenseTrailResEntity::getEsn).collect(Collectors.toList()));

            // Resources are written before the trial rows change status or are deleted, so a
            // failure here leaves the trial rows as they were read.
            updateLsnResource(addEntityMap);

            if (!CollectionUtil.isCollectionEmpty(unUsedList)) {
                log.info("start to update to used!");
                // The status update covers every ESN read, duplicates included, even though the
                // duplicate rows are removed next by id.
                BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi()
                        .updateTrailRes(unUsedList, "used");
                log.info("update to used successfully!");
            }

            if (!CollectionUtil.isCollectionEmpty(deleteList)) {
                log.info("start to delete redundant!");
                BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().removeTrailRes(deleteList);
                log.info("delete redundant successfully!");
            }
        } catch (DataAccessException exception) {
            log.error("insert trail res for DataAccessException:", exception);
        } catch (InnerServiceBusinessException exception) {
            log.error("insert trail res for InnerServiceBusinessException:", exception);
        } catch (ServiceException exception) {
            log.error("insert trail res for ServiceException:", exception);
        } catch (FrameworkException exception) {
            log.error("insert trail res for FrameworkException:", exception);
        }
    }

    /**
     * Each map key is handled as a tenant id. Every non-empty list ends in exactly one updateLsn
     * call for that tenant, and an exception from any tenant stops the loop for the tenants after
     * it.
     */
    private static void updateLsnResource(Map<String, List<SubscribeLicenseResourceEntity>> addEntityMap)
            throws DataAccessException, InnerServiceBusinessException, FrameworkException, ServiceException {
        log.info("Start to updateLsnResource. addEntityMap size:{}", addEntityMap.size());
        if (CollectionUtil.isMapEmpty(addEntityMap)) {
            return;
        }

        for (Map.Entry<String, List<SubscribeLicenseResourceEntity>> entry : addEntityMap.entrySet()) {
            List<SubscribeLicenseResourceEntity> addResList = entry.getValue();
            if (CollectionUtil.isCollectionEmpty(addResList)) {
                continue;
            }

            List<SubscribeLicenseResourceEntity> existRes = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                    .queryLsnResourceByTenantId(entry.getKey());
            Map<String, SubscribeLicenseResourceEntity> existResMap = new HashMap<>();
            if (!CollectionUtil.isCollectionEmpty(existRes)) {
                // If the stored rows repeat a series, the merge function keeps the later row, so
                // only that row can be topped up.
                existResMap = existRes.stream().collect(
                        Collectors.toMap(SubscribeLicenseResourceEntity::getSeries, entity -> entity, (a, b) -> b));
            }

            Map<String, SubscribeLicenseResourceEntity> existMSPResMap = new HashMap<>();
            TenantEntity tenantEntity = TenantServiceUtil.getTenant(entry.getKey());
            // A tenant with type "tenant" (case ignored) and mode "2" also gets its parent's
            // stored rows loaded, so trial quantities are added at both levels.
            boolean cloudSplitTenant =
                    "tenant".equalsIgnoreCase(tenantEntity.getType()) && "2".equals(tenantEntity.getMode());
            String mspId = tenantEntity.getParentId();
            if (cloudSplitTenant) {
                // Calls queryLsnResourceByTenantId a second time, using the parent id of the
                // tenant.
                List<SubscribeLicenseResourceEntity> existMSPRes =
                        BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi()
                                .queryLsnResourceByTenantId(mspId);
                if (!CollectionUtil.isCollectionEmpty(existMSPRes)) {
                    existMSPResMap = existMSPRes.stream().collect(
                            Collectors.toMap(SubscribeLicenseResourceEntity::getSeries, entity -> entity, (a, b) -> b));
                }
            }

            TenantDto tenantDto = new TenantDto();
            tenantDto.setCloudSplitTenant(cloudSplitTenant);
            tenantDto.setMspId(mspId);
            tenantDto.setTenantId(entry.getKey());

            // The returned list mixes tenant rows and parent rows. New rows carry fresh UUIDs, and
            // existing rows are the same objects that were queried.
            List<SubscribeLicenseResourceEntity> updateList = getUpdateList(tenantDto, addResList, existResMap,
                    existMSPResMap);

            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(updateList);
            log.info("updateLsnResource successfully!");
        }
    }

    /**
     * Builds separate series-keyed maps for the tenant and its parent, so that one series can be
     * updated at both levels in the same pass.
     */
    private static List<SubscribeLicenseResourceEntity> getUpdateList(TenantDto tenantDto,
            List<SubscribeLicenseResourceEntity> addResList,
            Map<String, SubscribeLicenseResourceEntity> existResMap,
            Map<String, SubscribeLicenseResourceEntity> existMSPResMap) throws DataAccessException {
        Map<String, SubscribeLicenseResourceEntity> updateMap = new HashMap<>();
        Map<String, SubscribeLicenseResourceEntity> updateMSPMap = new HashMap<>();

        // Each added entity is applied to the tenant map. It is applied to the parent map only for
        // a split tenant, so updateMSPMap stays empty otherwise.
        for (SubscribeLicenseResourceEntity entity : addResList) {
            generateUpdateMap(existResMap, entity, updateMap, tenantDto.getTenantId());

            if (tenantDto.isCloudSplitTenant()) {
                generateUpdateMap(existMSPResMap, entity, updateMSPMap, tenantDto.getMspId());
            }
        }

        log.info("updateLsnResource, updateList size:{}, updateMSPList size:{}", updateMap.size(), updateMSPMap.size());
        List<SubscribeLicenseResourceEntity> updateList = new ArrayList<>(updateMap.values());
        List<SubscribeLicenseResourceEntity> updateMSPList = new ArrayList<>(updateMSPMap.values());
        if (tenantDto.isCloudSplitTenant() && !CollectionUtil.isCollectionEmpty(updateMSPList)) {
            updateList.addAll(updateMSPList);
        }
        // Writes the whole update list to the log through each entity's toString.
        log.info(Arrays.toString(updateList.toArray()));
        return updateList;
    }

    /**
     * Works on one series in one of three ways. If the series is neither stored nor queued, a copy
     * is queued under a new id. If it is already queued, the quantities are summed into the queued
     * entity. Otherwise the stored entity is changed in place and queued.
     */
    private static void generateUpdateMap(Map<String, SubscribeLicenseResourceEntity> existResMap,
            SubscribeLicenseResourceEntity entity, Map<String, SubscribeLicenseResourceEntity> updateMap,
            String tenantId) throws DataAccessException {
        try {
            // The check against updateMap matters because addResList may repeat a series. Without
            // it a second entry would create a second new row for the same series.
            if (!existResMap.containsKey(entity.getSeries()) && !updateMap.containsKey(entity.getSeries())) {
                SubscribeLicenseResourceEntity entityCpy = new SubscribeLicenseResourceEntity();
                // The copy takes the target tenant id, not the one on the source entity, so one
                // source entity can produce one row for the tenant and another for the parent.
                entityCpy.setId(UUID.randomUUID().toString());
                entityCpy.setTenantId(tenantId);
                entityCpy.setSeries(entity.getSeries());
                entityCpy.setRemain(entity.getRemain());
                entityCpy.setUsed(entity.getUsed());
                entityCpy.setActivationTime(entity.getActivationTime());
                entityCpy.setExpiredTime(entity.getExpiredTime());
                entityCpy.setUnavailableTime(entity.getUnavailableTime());
                entityCpy.setStatus(entity.getStatus());
                entityCpy.setArrearsDay(entity.getArrearsDay());
                entityCpy.setType(entity.getType());
                entityCpy.setMode(entity.getMode());
                updateMap.put(entity.getSeries(), entityCpy);
            } else if (updateMap.containsKey(entity.getSeries())) {
                SubscribeLicenseResourceEntity existEntity = updateMap.get(entity.getSeries());
                // Example: a queued remain of "5" plus an incoming "3" gives 8. Because 8 is above
                // zero, status becomes 0, arrearsDay becomes null and unavailableTime becomes 0.
                int remain = Integer.parseInt(existEntity.getRemain()) + Integer.parseInt(entity.getRemain());
                existEntity.setRemain(String.valueOf(remain));

                // When the sum is zero or below, remain is still updated, but status, arrearsDay
                // and unavailableTime are left as they were.
                if (0 < remain) {
                    existEntity.setStatus(0);
                    existEntity.setArrearsDay(null);
                    existEntity.setUnavailableTime(0L);
                }

                updateMap.put(existEntity.getSeries(), existEntity);
            } else {
                // After this branch the stored entity sits in updateMap, so later entries for the
                // same series take the branch above and add to the value that was already
                // increased.
                SubscribeLicenseResourceEntity existEntity = existResMap.get(entity.getSeries());
                // Example: a stored remain of "-2" plus an incoming "5" gives 3, which clears the
                // arrears fields. A stored "-6" plus "5" gives -1 and leaves them unchanged.
                int remain = Integer.parseInt(existEntity.getRemain()) + Integer.parseInt(entity.getRemain());
                existEntity.setRemain(String.valueOf(remain));

                if (0 < remain) {
                    existEntity.setStatus(0);
                    existEntity.setArrearsDay(null);
                    existEntity.setUnavailableTime(0L);
                }

                updateMap.put(existEntity.getSeries(), existEntity);
            }
        } catch (NumberFormatException exception) {
            log.error("parseInt failed!{}", exception.getMessage());
            // A remain that is not an integer ends up here. The DataAccessException passes through
            // updateLsnResource and is logged by insertTrailSeries.
            throw new DataAccessException("parseInt failed");
        }
    }
}
