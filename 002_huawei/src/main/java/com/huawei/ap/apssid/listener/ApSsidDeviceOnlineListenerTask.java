/*
 * Handles a batch of device-online messages for distributed APs and pushes their configuration.
 * Entries are filtered to distributed APs that have a center AP id and are not revise-online
 * events. For entries without a certification change, the cached center-AP ESNs are fetched in one
 * call; an AP is skipped when its certification is unchanged and its cached center ESN matches the
 * message. Every other AP gets the site's SSID configuration pushed again, then the radio, IoT and
 * cloud IoT online handlers. The fetched cache map is changed in place and written back once,
 * after the whole batch.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apiotconfig.ApIotConfigHandler;
import com.huawei.ap.apssid.model.ChangeGroupDistributeApCacheEntity;
import com.huawei.ap.apssid.util.ApssidCacheUtil;
import com.huawei.ap.gcloudapiotconfig.GcloudApIotConfigHandler;
import com.huawei.ap.radio.RadioHandler;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cache.interfaces.ICache;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceOnlineEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceOperEntity;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * work() reads deviceOperEntityList, which is set through the nested builder; that builder refuses
 * a null or empty list.
 */
public class ApSsidDeviceOnlineListenerTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidDeviceOnlineListenerTask.class);

    /**
     * ap type
     */
    private static final String TYPE = "AP";

    /**
     * Compared without regard to case against the AP type in isPassFlag, together with TYPE
     * against the device type.
     */
    private static final String DISTRI_TYPE = "distributed AP";

    /**
     * device online info list
     */
    private List<DeviceOperEntity> deviceOperEntityList;

    /**
     * Runs in three stages: filter the batch and fetch the cache entries, process each AP, then
     * write the cache map back.
     */
    public void work() {
        ICache<String, ChangeGroupDistributeApCacheEntity> cacheService = ApssidCacheUtil.getDistributeApCacheService();
        // With no cache service, no entry in the batch is processed and no handler runs.
        if (null == cacheService) {
            LOGGER.error("apssid changeGroupDistributeApCacheService is null");
            return;
        }
        // batchGetCachedDevice fills both collections: the APs that passed the filter, and their
        // cache entries keyed by device id.
        List<DeviceOperEntity> distriApList = new ArrayList<>();
        Map<String, ChangeGroupDistributeApCacheEntity> distriApOnline = new HashMap<>();
        batchGetCachedDevice(cacheService, distriApList, distriApOnline);

        for (DeviceOperEntity entity : distriApList) {
            try {
                DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
                // Null when the device has no cache entry, or when its entry was not fetched
                // because its certification changed.
                ChangeGroupDistributeApCacheEntity cachedEntity = distriApOnline.get(deviceOnlineEntity.getDeviceId());
                // 分组改变下会有两个线程操作DeviceOnline,所以需要比较归属集中器是否改变
                if (!deviceOnlineEntity.getCertificationIsChange() && null != cachedEntity
                    && StringUtil.equal(deviceOnlineEntity.getCenterApEsn(), cachedEntity.getCenterApEsn())) {
                    // Skipped: certification is unchanged and the cached center ESN equals the
                    // message's, so this center AP was already handled.
                    LOGGER.info("[ssid]ApSsidDeviceOnlineListenerTask cert={}，firstonline={}", deviceOnlineEntity.getCertificationIsChange(), deviceOnlineEntity.getFirstOnline());
                    continue;
                }
                // The new center ESN goes into the device's cached entry, if it has one, before any
                // configuration runs. The map is written back at the end even if a later step throws
                // BaseException, so a repeat message with the same center ESN and unchanged
                // certification will then be skipped.
                if (null != cachedEntity) {
                    cachedEntity.setCenterApEsn(deviceOnlineEntity.getCenterApEsn());
                }
                // Built once here and shared by the radio, IoT and cloud IoT handlers below.
                DistributedDeviceEntity distributedEntity = convertToDistributedDeviceEntity(deviceOnlineEntity);

                // ap动态配置ssid
                configApSsid(deviceOnlineEntity);

                // 下发射频配置
                RadioHandler radioHandler = new RadioHandler();
                // The handlers run in a fixed order: SSID first, then radio, IoT and cloud IoT. A
                // BaseException from any of them skips the rest for this AP only, and the loop
                // goes on with the next AP.
                radioHandler.distributedDeviceOnline(distributedEntity);

                ApIotConfigHandler apIotConfigHandler = new ApIotConfigHandler();
                apIotConfigHandler.distributedDeviceOnline(distributedEntity);

                // IOT下发云联动下发
                GcloudApIotConfigHandler gcloudApIotConfigHandler = new GcloudApIotConfigHandler();
                gcloudApIotConfigHandler.distributedDeviceOnline(distributedEntity);
            } catch (BaseException e) {
                LOGGER.error("ApSsidDeviceOnlineListenerTask: onDeviceOnline apConfig failed", e);
            }
        }
        // Writes back only the entries fetched from the cache, including any center ESNs updated
        // above. Devices that had no cache entry get no new entry here.
        cacheService.putAll(distriApOnline);
    }

    /**
     * The device id serves as both the device id and the NE id, and the site id as both group ids.
     */
    private DistributedDeviceEntity convertToDistributedDeviceEntity(DeviceOnlineEntity deviceOnlineEntity) {
        DistributedDeviceEntity distributedEntity = new DistributedDeviceEntity();
        distributedEntity.setEsn(deviceOnlineEntity.getEsn());
        distributedEntity.setDeviceId(deviceOnlineEntity.getDeviceId());
        distributedEntity.setNeId(deviceOnlineEntity.getDeviceId());
        distributedEntity.setNeDeviceGroupId(deviceOnlineEntity.getSiteId());
        distributedEntity.setDeviceGroupId(deviceOnlineEntity.getSiteId());
        distributedEntity.setTenantId(deviceOnlineEntity.getTenantId());
        distributedEntity.setModel(deviceOnlineEntity.getModel());
        distributedEntity.setType(deviceOnlineEntity.getType());
        return distributedEntity;
    }

    /**
     * Loads the AP SSID template of the device's site for the update operation and returns without
     * pushing when the template has no content or no SSIDs. getObjectType runs before the template
     * is read.
     */
    private void configApSsid(DeviceOnlineEntity deviceOnlineEntity) throws BaseException {
        String policyIdentify = EPolicyIdentify.AP_SSID.getValue();
        AbstractConfigHandler<?> configHandler = ConfigHandlerFactory.getConfigHandler(policyIdentify);
        ConfigFrameworkCommonUtil.getInstance().getObjectType(configHandler, deviceOnlineEntity.getSiteId(), EConfigObjectType.DEVICE_GROUP,
            deviceOnlineEntity.getTenantId(), "update");
        ConfigTemplate configTemplate = configHandler.getConfigTemplate(deviceOnlineEntity.getSiteId(), EConfigObjectType.DEVICE_GROUP, policyIdentify,
            deviceOnlineEntity.getTenantId());
        DataObject oldConfig = configTemplate.getConfigContent();
        if (null == oldConfig) {
            LOGGER.error("update dis ap, oldConfig is null");
            return;
        }

        // The content of the AP_SSID policy template is expected to be an ApSsids object.
        ApSsids oldSsids = (ApSsids) oldConfig;
        if (CollectionUtil.isCollectionEmpty(oldSsids.getSsid())) {
            LOGGER.error("update ap tag, oldSsids is empty");
            return;
        }
        updateStateAndConfig(deviceOnlineEntity, policyIdentify, configHandler, oldConfig, oldSsids);
    }

    /**
     * Adds each entry that passes isPassFlag to distriApList, in batch order. It collects the
     * device ids of those whose certification did not change, because only they need the cached
     * center ESN comparison.
     */
    private void batchGetCachedDevice(ICache<String, ChangeGroupDistributeApCacheEntity> cacheService, List<DeviceOperEntity> distriApList,
        Map<String, ChangeGroupDistributeApCacheEntity> distriApOnline) {
        Set<String> distriApIdSet = new HashSet<>();
        for (DeviceOperEntity entity : deviceOperEntityList) {
            if (!isPassFlag(entity)) {
                continue;
            }
            distriApList.add(entity);
            DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
            if (!deviceOnlineEntity.getCertificationIsChange()) {
                distriApIdSet.add(deviceOnlineEntity.getDeviceId());
            }
        }
        // Skips the cache call when every passing entry has a certification change, or when none
        // passed.
        if (!CollectionUtil.isCollectionEmpty(distriApIdSet)) {
            distriApOnline.putAll(cacheService.getAll(distriApIdSet));
        }
    }

    /**
     * Pushes the existing SSID list again rather than a changed one. The message id map has a
     * single key, the center AP id, not the AP's own id. The config state is updated before the
     * adapter parameters are built and config() is called.
     */
    private void updateStateAndConfig(DeviceOnlineEntity deviceOnlineEntity, String policyIdentify, AbstractConfigHandler<?> configHandler, DataObject oldConfig,
        ApSsids oldSsids) throws BaseException {
        List<String> deviceList = new ArrayList<>();
        deviceList.add(deviceOnlineEntity.getCenterApId());
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance().generateMassageId(deviceList);
        configHandler.updateConfigState(policyIdentify, oldSsids, messageIdMap);
        String adapterParams = configHandler.getAdapterParams(deviceOnlineEntity.getSiteId(), EConfigObjectType.DEVICE_GROUP.getValue(), oldConfig);
        configHandler.config(messageIdMap, policyIdentify, oldSsids, adapterParams);
    }

    /**
     * Lists the device ids of all entries that carry an online payload, including entries that
     * work() filters out.
     */
    @Override
    public String toString() {
        if (!CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            List<String> deviceList = new ArrayList<>();
            for (DeviceOperEntity entity : deviceOperEntityList) {
                if (!entity.hasDeviceOnlineEntity()) {
                    continue;
                }
                DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
                deviceList.add(deviceOnlineEntity.getDeviceId());
            }
            return "ApSsidDeviceOnlineListenerTask [" + "deviceIdList=" + deviceList + "]";
        }

        // Returned when the list is null or empty.
        return "ApSsidDeviceOnlineListenerTask [null]";

    }

    /**
     * 判断分布式Ap是否需要下发
     *
     * @param entity DeviceOperEntity
     * @return 是否需要下发
     */
    private boolean isPassFlag(DeviceOperEntity entity) {
        // Messages without an online payload are never processed.
        if (!entity.hasDeviceOnlineEntity()) {
            return false;
        }
        DeviceOnlineEntity deviceOnlineEntity = entity.getDeviceOnlineEntity();
        // Revise-online events are excluded before the type check.
        if (deviceOnlineEntity.getReviseOnline()) {
            return false;
        }
        // 不是分布式ap，不需要下发
        if (TYPE.equalsIgnoreCase(deviceOnlineEntity.getType()) && DISTRI_TYPE.equalsIgnoreCase(deviceOnlineEntity.getApType())) {
            return !StringUtil.isStringEmpty(deviceOnlineEntity.getCenterApId());
        }
        return false;
    }

    /**
     * get deviceOperEntityList
     *
     * @return deviceOperEntityList
     */
    public List<DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * Collects the device list and checks it before creating a task.
     */
    public static class ApSsidDeviceOnlineListenerTaskBuilder {

        private List<DeviceOperEntity> deviceOperEntityList;

        /**
         * Build ApSsidDeviceOnlineListenerTask
         *
         * @return ApSsidDeviceOnlineListenerTask
         * @throws ValidatorException ValidatorException
         */
        public ApSsidDeviceOnlineListenerTask build() throws ValidatorException {
            // Rejects both a null list and an empty list.
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("device online info list is empty.");
            }
            ApSsidDeviceOnlineListenerTask task = new ApSsidDeviceOnlineListenerTask();
            // The task keeps the same list reference, so later changes to that list are visible to
            // work().
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        /**
         * Set deviceOperEntityList
         *
         * @param deviceOperEntityList List<DeviceOperEntity>
         */
        public void setDeviceOperEntityList(List<DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }

}
