/*
 * Removes relations held for device groups that were deleted. work gathers the group ids from each
 * delete entity. It removes the profile relations for those ids in one batch, then the site group
 * user relations in another. A BusinessException is turned into an IllegalStateException so the
 * failure leaves the task. Tasks are made only through the builder, which refuses an empty list.
 */
package com.huawei.ap.apssid.listener;

import com.huawei.ap.apssid.submodule.portalpage.UserGroupRelUtil;
import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The task of listening to the device group.
 */
public class ApSsidDeviceGroupListenerTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidDeviceGroupListenerTask.class);
    private List<DeviceGroupMgrDmq.DeviceGroupDeleteEntity> deviceGroupDeleteEntityList;


    @Override
    public void work() {
        // Ids are collected in message order, and duplicates are kept as they come.
        List<String> deviceGroupList = new ArrayList<>();
        for (DeviceGroupMgrDmq.DeviceGroupDeleteEntity entity : deviceGroupDeleteEntityList) {
            deviceGroupList.add(entity.getDeviceGroupId());
        }
        if (!CollectionUtil.isCollectionEmpty(deviceGroupList)) {
            try {
                // Profile relations go first; if this call throws, the user relations for these
                // groups are left in place.
                IProfileRelApi.getInstance().deleteProfileRelByObjectID(deviceGroupList);
                UserGroupRelUtil.deleteSiteGroupUserRf(deviceGroupList);
                LOGGER.info("profile is not empty deviceGroupIdList = {}", deviceGroupList);
            } catch (BusinessException e) {
                // The failure is logged and rethrown, so the message is reported as failed.
                LOGGER.error("profile is not empty or delete profile failed!", e);
                throw new IllegalStateException("delete profile failed for deviceGroupIdList = " + deviceGroupList, e);
            }
        }
    }

    /**
     * builder
     */
    public static class ApSsidDeviceGroupListenerTaskBuilder {
        private List<DeviceGroupMgrDmq.DeviceGroupDeleteEntity> deviceGroupDeleteEntityList;

        /**
         * build方法
         *
         * @return program instance
         * @throws ValidatorException 校验异常
         */
        public ApSsidDeviceGroupListenerTask build() throws ValidatorException {
            // An empty delete list fails validation, so a built task starts with at least one
            // entity.
            if (CollectionUtil.isCollectionEmpty(deviceGroupDeleteEntityList)) {
                throw new ValidatorException("device GroupDelete info list is empty.");
            }
            ApSsidDeviceGroupListenerTask task = new ApSsidDeviceGroupListenerTask();
            // The task shares the builder's list by reference.
            task.deviceGroupDeleteEntityList = deviceGroupDeleteEntityList;
            return task;
        }

        public void setDeviceGroupDeleteEntityList(List<DeviceGroupMgrDmq.DeviceGroupDeleteEntity> deviceGroupDeleteEntityList) {
            this.deviceGroupDeleteEntityList = deviceGroupDeleteEntityList;
        }
    }
}
