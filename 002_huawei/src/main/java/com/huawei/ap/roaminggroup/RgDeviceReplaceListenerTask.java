/*
 * Handles device replacement for APs. work() takes each entity of type "AP" and collects its site,
 * its new device ID and the first tenant seen. It resets the roaming-group zone SN on all new
 * devices in one call, then redeploys the roaming-group configuration of the collected sites.
 * Unlike the delete and group tasks, it filters on the entity type "AP" rather than on the cloud
 * AP constants.
 */
package com.huawei.ap.roaminggroup;

import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RgDeviceReplaceListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(RgDeviceReplaceListenerTask.class);

    /**
     * Set by the builder, which guarantees it is neither null nor empty.
     */
    private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

    @Override
    public void work() {
        LOGGER.info("Begin to config RgDeviceReplaceListenerTask.");
        try {
            Set<String> siteIds = new HashSet<>();
            String tenantId = null;
            List<String> deviceIds = new ArrayList<>();
            for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
                DeviceMgrOperMsg.DeviceReplaceEntity deviceReplaceEntity = entity.getDeviceReplaceEntity();
                if (!"AP".equals(deviceReplaceEntity.getType())) {
                    continue;
                }
                // Site IDs go in without a blank check; duplicates collapse in the set.
                siteIds.add(deviceReplaceEntity.getSiteId());
                // Only the first matching entry's tenant is used for the redeploy.
                if (tenantId == null) {
                    tenantId = deviceReplaceEntity.getTenantId();
                }
                deviceIds.add(deviceReplaceEntity.getNewDeviceId());
            }
            // The reset is sent before the site configuration; a BaseException from it skips
            // doConfig entirely.
            if (!CollectionUtil.isCollectionEmpty(deviceIds)) {
                RgUtil.resetDeviceSn(deviceIds);
            }

            // Returning here also skips the closing log line.
            if (CollectionUtil.isCollectionEmpty(siteIds)) {
                LOGGER.info("no cloud AP or cloud central AP");
                return;
            }
            LOGGER.info("replace siteIds is {}", siteIds);
            RgUtil.doConfig(siteIds, tenantId);
        } catch (BaseException er) {
            LOGGER.error("RgDeviceRemoveSiteListenerTask error is ", er);
        }
        LOGGER.info("end to config RgDeviceReplaceListenerTask.");

    }

    public List<DeviceMgrOperMsg.DeviceOperEntity> getDeviceOperEntityList() {
        return deviceOperEntityList;
    }

    public static final class RgDeviceReplaceListenerTaskBuilder {
        private List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList;

        /**
         * Rejects a null or empty entity list.
         */
        public RgDeviceReplaceListenerTask build() throws ValidatorException {
            if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
                throw new ValidatorException("The device create id list is empty ");
            }
            RgDeviceReplaceListenerTask task = new RgDeviceReplaceListenerTask();
            task.deviceOperEntityList = deviceOperEntityList;
            return task;
        }

        public void setDeviceOperEntityList(List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList) {
            this.deviceOperEntityList = deviceOperEntityList;
        }
    }
}
