/*
 * Turns messages from the device-management topic into work tasks for STP protection handling.
 * getTopicList names the single topic to subscribe to. buildConfigTask parses each record's byte
 * payload as a protobuf DeviceMgrOper. For add-to-group and remove-from-group operations, it hands
 * the operation's device entity list to a StpProtectionDeviceRemovedListenerTask builder. Other
 * operation types yield null, and parse or validation failures are rethrown as BusinessException.
 */
package com.huawei.lsw.lswstpprotection;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LswStpProtectionDeviceMgrListenerFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpProtectionDeviceMgrListenerFactory.class);

    /**
     * get topic list
     *
     * @return topic list
     */
    public static Collection<String> getTopicList() {
        // Arrays.asList gives a fixed-size list, so callers cannot add topics to or remove topics
        // from the returned collection.
        return Arrays.asList("topic_campus_devicemgr_device");
    }

    /**
     * Description: build the config task for a device mgr message
     *
     * @param consumerRecord consumer record
     * @return config task, or null for other operation types
     * @throws BusinessException BusinessException
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        try {
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                    DeviceMgrOperMsg.DeviceMgrOper.parseFrom(consumerRecord.value());
            ConsumerWorkTask task;
            // Both group-membership cases fall through to the same builder, so the task is built
            // from the device entity list alone and the operation type itself is not passed on.
            switch (deviceMgrOpertionEntity.getOperType()) {
                case addToGroup:
                case removeFromGroup:
                    task = buildDeviceRemovedFromSiteConfigTask(deviceMgrOpertionEntity);
                    break;
                default:
                    // Unrelated device operations produce no task instead of an error, so callers
                    // of buildConfigTask have to accept a null result.
                    return null;
            }
            return task;
        } catch (InvalidProtocolBufferException e) {
            // The parse cause is not written to this log line; it travels only inside the wrapped
            // BusinessException.
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException(
                    "Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    private ConsumerWorkTask buildDeviceRemovedFromSiteConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        StpProtectionDeviceRemovedListenerTask.StpProtectionDeviceRemovedListenerTaskBuilder builder =
                new StpProtectionDeviceRemovedListenerTask.StpProtectionDeviceRemovedListenerTaskBuilder();
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }
}
