/*
 * Consumes a batch of device-operation messages and removes devices that left an LSW site from
 * that site's STP configuration template. work groups the removed devices by old site id.
 * processConfig skips an empty map and logs any failure. saveConfig resolves each site and keeps
 * only existing LSW sites. saveEachDev locks the site's STP config, rewrites it according to the
 * STP mode and saves it. The entity list is set only through the nested builder, which rejects a
 * null or empty list.
 */
package com.huawei.lsw.lswstp;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.dao.ConfigTemplateDao;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.service.util.ConfigTemplateCommonStringUtil;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceOperEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceToGroupEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.OldDeviceToGroupEntity;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstp.rev170905.Lswstp;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * StpDeviceRemovedFromSiteListenerTask implements dmq consumer
 *
 */
public class StpDeviceRemovedFromSiteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(StpDeviceRemovedFromSiteListenerTask.class);

    /* advisory lock type used when updating the STP config */
    private static final int STP_UPDATE_ADVISORYLOCK = 0x8ecf4200;

    /**
     * Matched case-insensitively against each removed entry's type, and searched for in a site's
     * type list to decide whether the site carries STP config.
     */
    private static final String SITE_LSW = "LSW";

    /**
     * Assigned only by the builder, so work and toString can iterate it without a null check.
     */
    private List<DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        LOGGER.info("[stp]onNotifyDevicesRemovedGroup:start.");
        // Groups device ids by old site id, so each site's template is locked, loaded and saved
        // once even when several messages name the same site; a device named twice is added twice.
        Map<String, List<String>> oldSiteToDeviceIdMap = new HashMap<>();
        for (DeviceOperEntity oneEntity : this.deviceOperEntityList) {
            // Entities without a device-to-group payload carry nothing to remove and are skipped.
            if (!oneEntity.hasDeviceToGroupEntity()) {
                continue;
            }
            DeviceToGroupEntity inNotification = oneEntity.getDeviceToGroupEntity();
            if (CollectionUtil.isCollectionEmpty(inNotification.getOldDeviceToGroupList())) {
                LOGGER.info("Device id list is empty.");
                continue;
            } else {
                for (OldDeviceToGroupEntity items : inNotification.getOldDeviceToGroupList()) {
                    // Entries with an empty old site id or a type other than LSW in any case (for
                    // example "lsw" passes, "AP" does not) are dropped.
                    if (!StringUtil.isStringEmpty(items.getOldSiteId())
                        && SITE_LSW.equalsIgnoreCase(items.getType())) {
                        List<String> values = oldSiteToDeviceIdMap.get(items.getOldSiteId());
                        // The first device seen for a site creates its list; re-putting an
                        // existing list on later hits stores the same reference again.
                        if (null == values) {
                            values = new ArrayList<>();
                        }
                        values.add(items.getDeviceId());
                        oldSiteToDeviceIdMap.put(items.getOldSiteId(), values);
                    }
                }
            }
        }
        processConfig(oldSiteToDeviceIdMap);
        LOGGER.info("[stp]onNotifyDevicesRemovedGroup:end.");
    }

    /**
     * process STP config, remove old deivceIds from old site.
     *
     * @param oldSiteToDeviceIdMap A map contains old siteIds and deviceIds,
     * key is old siteId, value is the list of deviceIds.
     */
    private void processConfig(Map<String, List<String>> oldSiteToDeviceIdMap) {
        if (CollectionUtil.isMapEmpty(oldSiteToDeviceIdMap)) {
            LOGGER.info("no device id need to delete from old site stp config.");
            return;
        } else {
            // An exception from any site leaves the loop in saveConfig, so later sites in the map
            // are not processed; it is logged here and work still returns normally.
            try {
                saveConfig(oldSiteToDeviceIdMap);
            } catch (BusinessException | DataAccessException ex) {
                LOGGER.error("saveConfig failed", ex);
            }
        }
    }

    private void saveConfig(Map<String, List<String>> oldSiteToDeviceIdMap)
        throws BusinessException, DataAccessException {
        LOGGER.info("process stp for dev remove from site, value size is {}, map is {}",
            oldSiteToDeviceIdMap.values().size(), oldSiteToDeviceIdMap);
        for (String key : oldSiteToDeviceIdMap.keySet()) {
            // A site id that no longer resolves returns null and is skipped, as is a site whose
            // type list lacks LSW.
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(key);
            if (deviceResult == null) {
                continue;
            } else {
                boolean isLswSite = StpDeviceConfigUtil.isContainSpecialSiteType(deviceResult.getTypeList(), SITE_LSW);
                if (!isLswSite) {
                    continue;
                }
            }
            String tenantId = deviceResult.getTenantId();
            saveEachDev(oldSiteToDeviceIdMap, deviceResult, tenantId);
        }
    }

    /**
     * process STP config, remove old deivceIds from old site.
     *
     * @param oldSiteToDeviceIdMap A map contains old siteIds and deviceIds,
     * key is old siteId, value is the list of deviceIds.
     * @param deviceResult SiteDto
     * @param tenantId tenantId
     */
    @HWTransactional
    private void saveEachDev(Map<String, List<String>> oldSiteToDeviceIdMap, SiteDto deviceResult, String tenantId)
        throws DataAccessException {
        // Taken before the template is read, so the read, edit and save below all happen after the
        // lock is acquired.
        lockStpConfig(deviceResult.getId());
        Lswstp stpConfig;
        List<String> deviceIdFromSite;
        // The template is looked up with the site id as a DEVICE_GROUP object of the Lswstp config
        // type within the site's tenant.
        ConfigTemplate configTemplate = StpDeviceConfigUtil.getConfigTemplateByObjcetIdAndType(deviceResult.getId(),
            EConfigObjectType.DEVICE_GROUP.getValue(), Lswstp.class.getName(), tenantId);
        // No template or no content means the site has no STP config to edit, so nothing is saved.
        if (null == configTemplate || null == configTemplate.getConfigContent()) {
            return;
        } else {
            deviceIdFromSite = oldSiteToDeviceIdMap.get(deviceResult.getId());
            stpConfig = (Lswstp) configTemplate.getConfigContent();
        }
        Lswstp newConfig = stpConfig;
        // A null mode becomes 0, which matches no branch below, so the unchanged config is saved;
        // the same holds for any mode other than 1, 2 or 4.
        int stpMode = (null == stpConfig.getMode()) ? 0 : stpConfig.getMode();
        // mode 1: MSTP, 2: RSTP, 4: VBST
        if (1 == stpMode) {
            newConfig = StpDeviceConfigUtil.removeDeviceIdsFromMstpConfig(stpConfig, deviceIdFromSite);
        } else if (2 == stpMode) {
            newConfig = StpDeviceConfigUtil.removeDeviceIdsFromRstpConfig(stpConfig, deviceIdFromSite);
        } else if (4 == stpMode) {
            newConfig = StpDeviceConfigUtil.removeDeviceIdsFromVbstConfig(stpConfig, deviceIdFromSite);
        }
        // Runs for every mode, including unmatched ones, where newConfig is still the original
        // object.
        StpDeviceConfigUtil.saveStpConfig(configTemplate, newConfig);
    }

    private void lockStpConfig(String deviceGroupId) throws DataAccessException {
        // The key is the site id followed by the class name, for example "site1" plus the Lswstp
        // class name, hashed with bkdrHash into the lock's second argument alongside the fixed
        // lock type.
        String advisoryLockId = deviceGroupId + Lswstp.class.getName();
        ConfigTemplateDao configTemplateDao = SpringBeanFactory.getBean(ConfigTemplateDao.class);
        configTemplateDao.getAdvisoryLock(STP_UPDATE_ADVISORYLOCK,
            ConfigTemplateCommonStringUtil.bkdrHash(advisoryLockId.toCharArray()));
    }

    /**
     * Unlike work, collects every entry's device id regardless of old site or type, and returns
     * null rather than an empty list when there are no entries.
     */
    private List<String> getDeviceIdsFromNotification(DeviceToGroupEntity inNotification) {
        if (CollectionUtil.isCollectionEmpty(inNotification.getOldDeviceToGroupList())) {
            LOGGER.info("Device id list is empty.");
            return null;
        }
        List<String> deviceIdList = new LinkedList<>();
        for (OldDeviceToGroupEntity item : inNotification.getOldDeviceToGroupList()) {
            deviceIdList.add(item.getDeviceId());
        }
        return deviceIdList;
    }

    @Override
    public String toString() {
        // Guards direct construction paths; a builder-made task always has a non-empty list.
        if (CollectionUtil.isCollectionEmpty(this.deviceOperEntityList)) {
            return "StpDeviceRemovedFromSiteListenerTask [null]";
        }
        List<String> deviceIdList = new ArrayList<>();
        for (DeviceOperEntity oneEntity : this.deviceOperEntityList) {
            if (!oneEntity.hasDeviceToGroupEntity()) {
                continue;
            }
            List<String> deviceIds = getDeviceIdsFromNotification(oneEntity.getDeviceToGroupEntity());
            if (null != deviceIds) {
                deviceIdList.addAll(deviceIds);
            }
        }
        // Reports all device ids found plus the raw message count, which includes entities skipped
        // for lacking a payload.
        return "StpDeviceRemovedFromSiteListenerTask [deviceIdList=" + deviceIdList
            + ",dmq message list size:" + this.deviceOperEntityList.size() + "]";
    }

    public List<DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    /**
     * The only path that fills deviceOperEntityList; call setDeviceOperEntityList before build.
     */
    public static final class StpDeviceRemovedFromSiteListenerTaskBuilder {
        private List<DeviceOperEntity> deviceOperEntityList;

        public StpDeviceRemovedFromSiteListenerTask build() throws ValidatorException {
            // Null or empty input is rejected here, which is what lets work skip its own emptiness
            // check.
            if (CollectionUtil.isCollectionEmpty(this.deviceOperEntityList)) {
                throw new ValidatorException("The device removed from site info is empty.");
            }
            StpDeviceRemovedFromSiteListenerTask task = new StpDeviceRemovedFromSiteListenerTask();
            // Stores the caller's list reference as given; changes the caller makes to it
            // afterwards are seen by the task.
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
