/*
 * Redeploys roaming-group configuration on the sites affected when devices are added to or removed
 * from a group. work() walks every device operation entity, collecting the new site from the group
 * entity and old sites from its list of previous memberships. It then runs RgUtil.doConfig once
 * for all old sites and once for all new sites. The tenantId field is shared state: work() clears
 * it, and dealWithOldSiteId fills it from the first matching old membership, so the tenant comes
 * only from old memberships. Devices whose group entity has no new site get their zone SN reset.
 */
package com.huawei.ap.roaminggroup;

import com.google.protobuf.ProtocolStringList;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RgDeviceRemoveSiteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(RgDeviceRemoveSiteListenerTask.class);

    /**
     * Set by the builder, which guarantees it is neither null nor empty.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    /**
     * Written by dealWithOldSiteId and read by work() for both doConfig calls.
     */
    private String tenantId;

    @Override
    public void work() {
        LOGGER.debug("Begin to config RgDeviceRemove or add Site ListenerTask.");
        try {
            Set<String> oldSiteIds = new HashSet<>();
            Set<String> newSiteIds = new HashSet<>();
            // Cleared on each run so a tenant from an earlier call is not reused.
            tenantId = null;
            for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
                DeviceMgrOperMsg.DeviceToGroupEntity deviceToGroupEntity = entity.getDeviceToGroupEntity();
                dealWithNewSiteId(newSiteIds, deviceToGroupEntity);
                dealWithOldSiteId(oldSiteIds, deviceToGroupEntity);
            }
            // Old sites are redeployed before new ones, and a site present in both sets is
            // configured twice.
            if (!CollectionUtil.isCollectionEmpty(oldSiteIds)) {
                LOGGER.info("remove siteIds is {}", oldSiteIds);
                RgUtil.doConfig(oldSiteIds, tenantId);
            }
            if (!CollectionUtil.isCollectionEmpty(newSiteIds)) {
                LOGGER.info("add to new siteIds is {}", newSiteIds);
                RgUtil.doConfig(newSiteIds, tenantId);
            }
        } catch (BaseException er) {
            LOGGER.error("RgDeviceRemoveSiteListenerTask error is ", er);
        }

        LOGGER.debug("end to config RgDeviceRemove or add Site ListenerTask.");

    }

    /**
     * Adds the old site of each cloud or cloud central AP membership to oldSiteIds and, when the
     * entity has no new site, collects the device for an SN reset. The resets for this entity go
     * out in one call before returning, so one work() run may send several reset batches.
     */
    private void dealWithOldSiteId(Set<String> oldSiteIds, DeviceMgrOperMsg.DeviceToGroupEntity deviceToGroupEntity) throws BaseException {
        List<DeviceMgrOperMsg.OldDeviceToGroupEntity> oldDeviceToGroupEntity =
                deviceToGroupEntity.getOldDeviceToGroupList();
        if (CollectionUtil.isCollectionEmpty(oldDeviceToGroupEntity)) {
            return;
        }
        List<String> deviceIds = new ArrayList<>();
        for (DeviceMgrOperMsg.OldDeviceToGroupEntity oldEve : oldDeviceToGroupEntity) {
            String apType = oldEve.getApType();
            if (!RoaminggroupConstants.CLOUD_AP.equals(apType) && !RoaminggroupConstants.CENTER_AP.equals(apType)) {
                continue;
            }
            if (StringUtil.isNotEmpty(oldEve.getOldSiteId())) {
                oldSiteIds.add(oldEve.getOldSiteId());
            }
            // Because the field persists across entities, the tenant comes from the first matching
            // old membership in the whole message.
            if (tenantId == null) {
                tenantId = oldEve.getTenantId();
            }
            // The new site ID is the same for every old entry of this entity; when it is blank,
            // each matching device is collected for reset.
            if (StringUtil.isTrimStrEmpty(deviceToGroupEntity.getSiteId())) {
                deviceIds.add(oldEve.getDeviceId());
            }
        }
        // The reset is skipped when no device was collected.
        if (!CollectionUtil.isCollectionEmpty(deviceIds)) {
            RgUtil.resetDeviceSn(deviceIds);
        }
    }

    /**
     * Counts the entity's site only when its site types include the exact string "AP" and the site
     * ID is not blank. The cloud AP type filter used for old memberships does not apply here.
     */
    private void dealWithNewSiteId(Set<String> newSiteIds, DeviceMgrOperMsg.DeviceToGroupEntity deviceToGroupEntity) {
        ProtocolStringList siteTypes = deviceToGroupEntity.getSiteTypeList();
        if (siteTypes == null || !siteTypes.contains("AP")) {
            return;
        }
        String newSiteId = deviceToGroupEntity.getSiteId();
        if (StringUtil.isTrimStrEmpty(newSiteId)) {
            return;
        }
        newSiteIds.add(newSiteId);
    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    public static final class RgDeviceRemoveSiteListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * Rejects a null or empty entity list, so work() never sees either.
         */
        public RgDeviceRemoveSiteListenerTask build() throws ValidatorException {
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("The device create id list is empty ");
            }
            RgDeviceRemoveSiteListenerTask task = new RgDeviceRemoveSiteListenerTask();
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
