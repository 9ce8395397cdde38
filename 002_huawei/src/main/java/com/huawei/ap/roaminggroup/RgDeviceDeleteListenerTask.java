/*
 * Handles device-delete messages. The task keeps the raw queue record and only parses it into
 * device operation entities when work() runs. It keeps the delete entries for cloud or cloud
 * central APs that carry a non-blank site ID. It then asks RgUtil to redeploy the roaming-group
 * configuration of those sites. The nested builder is how the factory creates the task and
 * attaches the record.
 */
package com.huawei.ap.roaminggroup;

import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RgDeviceDeleteListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(RgDeviceDeleteListenerTask.class);

    /**
     * Raw message whose value is a serialized DeviceMgrOper; it is set only by the builder below.
     */
    private IConsumerRecord<String, byte[]> record;

    @Override
    @SneakyThrows
    public void work() {
        List<DeviceMgrOperMsg.DeviceOperEntity> deviceOperEntityList =
                DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value()).getDeviceOperEntityList();
        // An empty operation list ends the task before any logging or configuration.
        if (CollectionUtil.isCollectionEmpty(deviceOperEntityList)) {
            return;
        }
        LOGGER.debug("Begin to config RgDeviceDeleteListenerTask.");
        try {
            Set<String> siteIds = new HashSet<>();
            String tenantId = null;
            for (DeviceMgrOperMsg.DeviceOperEntity entity : deviceOperEntityList) {
                DeviceMgrOperMsg.DeviceDeleteEntity deleteEntity = entity.getDeviceDeleteEntity();
                String apType = deleteEntity.getApType();
                // Only the two cloud AP type labels count, matched exactly; any other device type
                // is skipped.
                if (!RoaminggroupConstants.CLOUD_AP.equals(apType)
                        && !RoaminggroupConstants.CENTER_AP.equals(apType)) {
                    continue;
                }
                String siteId = deleteEntity.getSiteId();
                if (StringUtil.isTrimStrEmpty(siteId)) {
                    continue;
                }
                // The set removes duplicate sites, so three deleted APs in one site trigger a
                // single redeploy of that site.
                siteIds.add(siteId);
                // The tenant of the first matching entry is used for every site in the message;
                // later tenant IDs are ignored.
                if (tenantId == null) {
                    tenantId = deleteEntity.getTenantId();
                }
            }
            // No site is redeployed when no entry matched.
            if (!CollectionUtil.isCollectionEmpty(siteIds)) {
                LOGGER.info("delete device from siteIds is {}", siteIds);
                RgUtil.doConfig(siteIds, tenantId);
            }
        } catch (BaseException er) {
            LOGGER.error("RgDeviceRemoveSiteListenerTask error is ", er);
        }

        LOGGER.debug("end to config RgDeviceDeleteListenerTask.");
    }

    public static final class RgDeviceDeleteListenerTaskBuilder {
        private IConsumerRecord<String, byte[]> record;
        public RgDeviceDeleteListenerTaskBuilder(final IConsumerRecord<String, byte[]> record) {
            this.record = record;
        }

        /**
         * A null record is rejected with ValidatorException, which the factory wraps in
         * BusinessException.
         */
        public RgDeviceDeleteListenerTask build() throws ValidatorException {
            if (record == null) {
                throw new ValidatorException("The device create id list is empty ");
            }
            RgDeviceDeleteListenerTask task = new RgDeviceDeleteListenerTask();
            task.record = record;
            return task;
        }
    }
}
