/*
 * Turns raw device group manager messages into cleanup tasks. buildConfigTask decodes the bytes as
 * a DeviceGroupMgrMsg protobuf and returns null for every operation other than delete. For a
 * delete, it builds an ApSsidDeviceGroupListenerTask that carries the message's delete entities.
 * Decode failures and validation failures are rethrown as BusinessException.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The factory of listening to the device group.
 */
public class ApSsidDeviceGroupMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidDeviceGroupMgrListenerTaskFactory.class);

    /**
     * topic列表
     *
     * @return 需要监听的dmqtopic列表
     */
    public static Collection<String> getTopicList() {
        // The only topic, whose messages buildConfigTask decodes as DeviceGroupMgrMsg.
        return Arrays.asList("topic_campus_devicegroupmgr_devicegroup");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            final DeviceGroupMgrDmq.DeviceGroupMgrMsg deviceGroupMgrOper = DeviceGroupMgrDmq.DeviceGroupMgrMsg.parseFrom((record.value()));
            // Any operation other than delete yields null, meaning no task.
            if (DeviceGroupMgrDmq.DeviceGroupMgrMsg.OperationType.delete != deviceGroupMgrOper.getOperType()) {
                return null;
            }
            return buildDeviceGroupConfigTask(deviceGroupMgrOper);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            // Raised when a delete message holds no delete entities.
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    private ConsumerWorkTask buildDeviceGroupConfigTask(DeviceGroupMgrDmq.DeviceGroupMgrMsg deviceGroupMgrOper)
            throws ValidatorException {
        LOGGER.info("Build buildDeviceGroupConfigTask begin");
        ApSsidDeviceGroupListenerTask.ApSsidDeviceGroupListenerTaskBuilder builder =
                new ApSsidDeviceGroupListenerTask.ApSsidDeviceGroupListenerTaskBuilder();
        // The entity list is handed over as it is; the task reads only the group id from each
        // entry.
        builder.setDeviceGroupDeleteEntityList(deviceGroupMgrOper.getDeviceGroupDeleteEntityList());
        return builder.build();
    }

}
