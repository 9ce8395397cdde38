/*
 * Handles tenant lifecycle messages. For each message that has a tenant id, a DELETE removes that
 * tenant's license resources and records, and a CREAT may create a trial license once the
 * deployment mode and tenant mode allow it. Creating a license builds one subscribed-resource
 * entity, puts its series status into the tenant cache and then saves it. In tenant mode "2", one
 * resource per supported item is saved first. A DataAccessException is caught and logged for each
 * message on its own, so the rest of the batch still runs.
 */
package com.huawei.campus.acm.branchlicensemgr.service.dmq.task;

import com.huawei.campus.acm.branchlicensemgr.dao.entity.SubscribeLicenseResourceEntity;
import com.huawei.campus.acm.branchlicensemgr.dao.entity.SupportResDto;
import com.huawei.campus.acm.branchlicensemgr.service.provider.BranchLicenseMgrServiceProvider;
import com.huawei.campus.acm.branchlicensemgr.service.utils.LicenseUtil;
import com.huawei.campus.spi.tenantmgr.listener.model.TenantDmqMsg;
import com.huawei.campus.spi.tenantmgr.listener.model.TenantMsgTag;
import com.huawei.campus.spi.tenantmgr.listener.model.TenantMsgTypeEnum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BranchLicenseOnTenantEventRunnable implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(BranchLicenseOnTenantEventRunnable.class);

    private final List<TenantDmqMsg> tenantDmqMsgList;

    public BranchLicenseOnTenantEventRunnable(final List<TenantDmqMsg> msgList) {
        this.tenantDmqMsgList = msgList;
    }

    @Override
    public void run() {
        LOGGER.info("DMQProtobufConsumer begin run.");
        // When the batch is empty, an error is logged and run() returns without touching anything.
        if (CollectionUtil.isCollectionEmpty(tenantDmqMsgList)) {
            LOGGER.error("[FileStorageOnTenantListener] consume tenant dmq is null.");
            return;
        }
        // Messages with no tenant id, or with a type other than DELETE or CREAT, are skipped
        // without any log entry.
        for (TenantDmqMsg tenantDmqMsg : tenantDmqMsgList) {
            if (tenantDmqMsg.getTenantId() != null &&
                    TenantMsgTypeEnum.DELETE.equals(tenantDmqMsg.getType())) {
                handleDeleteTenantEvent(tenantDmqMsg.getTenantId());
            } else if (tenantDmqMsg.getTenantId() != null &&
                    TenantMsgTypeEnum.CREAT.equals(tenantDmqMsg.getType())) {
                handleCreateTenantEvent(tenantDmqMsg);
            }
        }
        LOGGER.info("[FileStorageOnTenantListener]end consume tenant dmq.");
    }

    private void handleCreateTenantEvent(final TenantDmqMsg tenantMsg) {
        String tenantId = tenantMsg.getTenantId();
        if (tenantId == null) {
            LOGGER.error("dmq message id is null");
            return;
        }
        List<TenantMsgTag> tagsList = tenantMsg.getTags();
        // A null tag list or a missing "mode" key gives null here, and modeCheck treats null like
        // any unmatched mode, so the trial license is still created.
        String tenantMode = getTenantTag("mode", tagsList);
        try {
            // A false result stops here without writing anything, and a DataAccessException thrown
            // during the check ends in the catch below.
            if (!modeCheck(tenantId, tenantMode)) {
                return;
            }
            LOGGER.info("Create a trail license for tenant {}", tenantId);
            SubscribeLicenseResourceEntity resourceEntity = new SubscribeLicenseResourceEntity();
            resourceEntity.setId(UUID.randomUUID().toString());
            resourceEntity.setTenantId(tenantId);
            resourceEntity.setActivationTime(new Date().getTime());
            resourceEntity.setType(1);
            resourceEntity.setStatus(0);
            resourceEntity.setMode(2);
            resourceEntity.setSeries("branchlicensemgr.trial.license");
            // The license expires 180 days from now, in milliseconds: 180*24*3600 = 15,552,000
            // seconds, times 1000L = 15,552,000,000 ms. The L suffix makes that last
            // multiplication long. The same value is used for both the expired time and the
            // unavailable time.
            long expireTime = new Date().getTime() + 180 * 24 * 3600 * 1000L;
            resourceEntity.setExpiredTime(expireTime);
            resourceEntity.setUnavailableTime(expireTime);
            // update
            List<SubscribeLicenseResourceEntity> resourceEntityList = new ArrayList<>();
            resourceEntityList.add(resourceEntity);
            Map<String, String> updateMap = new HashMap<>();
            // The cache map is keyed by series, with the status as a string, so here it holds
            // "branchlicensemgr.trial.license" -> "0".
            updateMap.put(resourceEntity.getSeries(), String.valueOf(resourceEntity.getStatus()));
            // 拉取租户时更新缓存
            LicenseUtil.updateTenantCache(resourceEntity.getTenantId(), updateMap);
            // The cache has already been updated by this point, so a DataAccessException from
            // updateLsn leaves the cache entry in place without a saved resource.
            BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(resourceEntityList);
            LOGGER.info("create trial license success, resource: {}", resourceEntityList);
        } catch (DataAccessException e) {
            LOGGER.error("[onCloudTenantCreate] create default license error!", e);
        }
    }

    private boolean modeCheck(final String tenantId, final String tenantMode) throws DataAccessException {
        // Only a version selection of "cloud", in any letter case, goes on; any other value,
        // including null, ends trial creation.
        String mode = LicenseUtil.getVersionSelect();
        // 物理场景，不新建续订资源
        if (!"cloud".equalsIgnoreCase(mode)) {
            LOGGER.info("Skip to create trial license, because the license mode is not cloud");
            return false;
        }
        // Tenant mode "1" gets no trial license. Mode "2" first has its split resources inserted
        // and is then still given the trial license. Any other value, including null, goes
        // straight on to creation.
        if ("1".equalsIgnoreCase(tenantMode)) {
            LOGGER.info("Skip to create trail license, because the tenant is online.");
            return false;
        } else if ("2".equalsIgnoreCase(tenantMode)) {
            LOGGER.info("tenant mode is 2");
            // If insertSplitRes throws, the exception passes through modeCheck to the caller's
            // catch, and no trial license is created.
            insertSplitRes(tenantId);
            return true;
        } else {
            return true;
        }
    }

    private void insertSplitRes(final String tenantId) throws DataAccessException {
        // An empty item list is logged and aborts only this insert; modeCheck still returns true
        // afterwards, so the trial license is created.
        List<SupportResDto> tenantItemList = BranchLicenseMgrServiceProvider.getBranchLsnDBQueryApi().quertTenantItems();
        if (CollectionUtil.isCollectionEmpty(tenantItemList)) {
            LOGGER.error("get Item list error.");
            return;
        }
        List<SubscribeLicenseResourceEntity> inserEntities = new ArrayList<>();
        for (SupportResDto dto : tenantItemList) {
            // Each supported item gives one resource that copies the item's type and series, with
            // status 0, mode 0, remain "0" and max-day flag "1". All of them are saved in a single
            // updateLsn call.
            SubscribeLicenseResourceEntity resourceEntity = new SubscribeLicenseResourceEntity();
            resourceEntity.setId(UUID.randomUUID().toString());
            resourceEntity.setTenantId(tenantId);
            resourceEntity.setActivationTime(new Date().getTime());
            resourceEntity.setType(dto.getType());
            resourceEntity.setStatus(0);
            resourceEntity.setMode(0);
            resourceEntity.setRemain("0");
            resourceEntity.setSeries(dto.getSeries());
            resourceEntity.setMaxDayFlag("1");
            inserEntities.add(resourceEntity);
        }
        BranchLicenseMgrServiceProvider.getBranchLsnDBUpdateApi().updateLsn(inserEntities);
    }

    private void handleDeleteTenantEvent(final String tenantId) {
        // A null or empty tenant id is logged, and nothing is removed.
        if (StringUtil.isStringEmpty(tenantId)) {
            LOGGER.error("[onCloudTenantDeleted] tenant is null.");
            return;
        }
        try {
            LOGGER.info("[onCloudTenantDeleted] start to delete default license, tenantId: {}", tenantId);
            // Resources are removed before records, so if the first call throws, the second is
            // never attempted and the error is only logged.
            BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().removeResourceByTenantId(tenantId);
            BranchLicenseMgrServiceProvider.getBranchLsnDBRemoveApi().removeRecordsByTenantId(tenantId);
        } catch (DataAccessException e) {
            LOGGER.error("delete resource by id error: ", e);
        }
    }

    /**
     * Returns the value of the first tag whose key equals tagKey; the result is null when the list
     * is null or when no key matches.
     */
    private String getTenantTag(final String tagKey, final List<TenantMsgTag> tagsList) {
        if (tagsList == null) {
            return null;
        } else {
            for (TenantMsgTag itemTag : tagsList) {
                if (itemTag.getKey().equals(tagKey)) {
                    return itemTag.getValue();
                }
            }
        }
        return null;
    }
}
