/*
 * Consumer task that removes devices from their old sites' LswStpProtection templates after those
 * devices leave the sites. work scans every DeviceOperEntity that has a device-to-group entity,
 * keeps LSW-type devices with a non-empty old site id, and groups their ids by that site.
 * processConfig then hands each collected site to saveConfig. saveConfig loads the site, checks
 * that it has the LSW type, fetches its template and saves the trimmed content through
 * StpProtectionDeviceConfigUtil. The entity list is assigned only by the nested builder, which
 * rejects a null or empty list, so work can call size on it.
 */
package com.huawei.lsw.lswstpprotection;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceOperEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceToGroupEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.OldDeviceToGroupEntity;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905.LswStpProtection;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StpProtectionDeviceRemovedListenerTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(StpProtectionDeviceRemovedListenerTask.class);
    private static final String SITE_LSW = "LSW";

    /**
     * Messages to process, assigned by the builder and read by work and toString.
     */
    private List<DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        LOGGER.info("[stpprotection]onNotifyDevicesRemovedGroup:start.");
        Map<String, List<String>> siteToDeviceIdMap = new HashMap<>();
        List<String> siteIdList = new ArrayList<>();
        LOGGER.info("device oper entity num is {}", deviceOperEntityList.size());
        for (DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceToGroupEntity()) {
                continue;
            }
            DeviceToGroupEntity deviceRemovedFromSiteEntity = entity.getDeviceToGroupEntity();
            if (CollectionUtil.isCollectionEmpty(deviceRemovedFromSiteEntity.getOldDeviceToGroupList())) {
                LOGGER.info("Device id list is empty.");
                continue;
            }

            // Group the removed LSW devices by the site they were removed from
            for (OldDeviceToGroupEntity device : deviceRemovedFromSiteEntity.getOldDeviceToGroupList()) {
                // Entries with no old site id, or with a type other than LSW in any letter case,
                // add nothing to the map.
                if (StringUtil.isStringEmpty(device.getOldSiteId())) {
                    continue;
                }

                if (!SITE_LSW.equalsIgnoreCase(device.getType())) {
                    continue;
                }
                // Get-or-create the device list for the site; putting it back is only needed the
                // first time, when the list is new.
                List<String> deviceIdList = siteToDeviceIdMap.get(device.getOldSiteId());
                if (null == deviceIdList) {
                    deviceIdList = new ArrayList<>();
                }
                deviceIdList.add(device.getDeviceId());
                siteToDeviceIdMap.put(device.getOldSiteId(), deviceIdList);
                // One site id is added per device, so a site that loses two devices is listed
                // twice. That site is then handled once per entry, each time with its whole device
                // list from the map.
                siteIdList.add(device.getOldSiteId());
            }
        }
        processConfig(siteToDeviceIdMap, siteIdList);
    }

    /**
     * Both collections are filled together in work, so the two checks are empty in the same cases.
     */
    private void processConfig(Map<String, List<String>> siteToDeviceIdMap, List<String> siteIdList) {
        if (CollectionUtil.isMapEmpty(siteToDeviceIdMap)) {
            LOGGER.info("no device id need to delete from old site stpprotection config.");
            return;
        }
        if (CollectionUtil.isCollectionEmpty(siteIdList)) {
            LOGGER.info("no device id need to delete from old site stpprotection config.");
            return;
        }
        // A BusinessException is only logged. Each site is saved separately, so sites after the
        // one that threw are still processed.
        for (String siteId : siteIdList) {
            try {
                // A singleton list makes saveConfig's loop run exactly once, so an exception only
                // stops the current site.
                saveConfig(siteToDeviceIdMap, Collections.singletonList(siteId));
            } catch (BusinessException e) {
                LOGGER.error("saveConfig for exception", e);
            }
        }
    }

    /**
     * A site is skipped if it is not found, its type list lacks LSW, or it has no template or
     * template content. Otherwise its mapped device ids are removed and the result is saved. The
     * content is expected to be an LswStpProtection, since the cast would otherwise throw
     * ClassCastException.
     */
    private void saveConfig(Map<String, List<String>> siteToDeviceIdMap, List<String> siteIdList)
            throws BusinessException {
        for (String siteId : siteIdList) {
            SiteDto deviceResult = ISiteMgrApi.getInstance().getSiteById(siteId);
            if (deviceResult == null) {
                continue;
            }
            boolean isLswSite =
                    StpProtectionDeviceConfigUtil.isContainSpecialSiteType(deviceResult.getTypeList(), "LSW");
            if (!isLswSite) {
                continue;
            }
            String tenantId = deviceResult.getTenantId();
            // The template is addressed by site id, the DEVICE_GROUP object type, and the fully
            // qualified LswStpProtection class name as the policy identifier.
            ConfigTemplate configTemplate =
                    StpProtectionDeviceConfigUtil.getConfigTemplateByObjcetIdAndType(deviceResult.getId(),
                            EConfigObjectType.DEVICE_GROUP.getValue(),
                            "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswstpprotection.rev170905."
                                    + "LswStpProtection", tenantId);
            if (null == configTemplate || null == configTemplate.getConfigContent()) {
                continue;
            }

            // The map is keyed by old site id, which is the id the site was fetched with.
            List<String> deviceIds = siteToDeviceIdMap.get(deviceResult.getId());
            LswStpProtection lswStpProtection = (LswStpProtection) configTemplate.getConfigContent();
            LswStpProtection newStpProtection = null;
            newStpProtection = StpProtectionDeviceConfigUtil.removeDeviceIdsFromStpProtection(lswStpProtection,
                    deviceIds);
            StpProtectionDeviceConfigUtil.saveStpProtectionConfig(configTemplate, newStpProtection);
        }
    }

    /**
     * Collects the ids of all old-device entries, whatever their type or site, for toString's
     * text. Returns null rather than an empty list when there are none.
     */
    private List<String> getDeviceIdsFromNotification(DeviceToGroupEntity inNotification) {
        if (CollectionUtil.isCollectionEmpty(inNotification.getOldDeviceToGroupList())) {
            LOGGER.info("Device id list is empty.");
            return null;
        }
        List<String> deviceIds = new LinkedList<>();
        for (OldDeviceToGroupEntity device : inNotification.getOldDeviceToGroupList()) {
            deviceIds.add(device.getDeviceId());
        }
        return deviceIds;
    }

    @Override
    public String toString() {
        // A null or empty list gives fixed text without scanning.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return "StpProtectionDeviceRemovedListenerTask [null]";
        }
        List<String> deviceIds = new ArrayList<>();
        for (DeviceOperEntity entity : deviceOperEntityList) {
            if (!entity.hasDeviceToGroupEntity()) {
                continue;
            }
            List<String> singleSitedeviceList = getDeviceIdsFromNotification(entity.getDeviceToGroupEntity());
            if (null != singleSitedeviceList) {
                deviceIds.addAll(singleSitedeviceList);
            }
        }
        // Example: two messages removing d1 and d2 give "StpProtectionDeviceRemovedListenerTask
        // [deviceIdList=[d1, d2],dmq message list size:2]".
        return "StpProtectionDeviceRemovedListenerTask [deviceIdList=" + deviceIds + ",dmq message list size:"
                + deviceOperEntityList.size() + "]";
    }

    /**
     * Returns the same list reference the task holds.
     */
    public List<DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    public final static class StpProtectionDeviceRemovedListenerTaskBuilder {

        private List<DeviceOperEntity> deviceOperEntityList;

        /**
         * Throws ValidatorException for a null or empty list. Otherwise the builder's list
         * reference is given to the task as is.
         */
        public StpProtectionDeviceRemovedListenerTask build() throws ValidatorException {
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("The device removed from site info is empty.");
            }
            StpProtectionDeviceRemovedListenerTask task = new StpProtectionDeviceRemovedListenerTask();
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }

    }

}
