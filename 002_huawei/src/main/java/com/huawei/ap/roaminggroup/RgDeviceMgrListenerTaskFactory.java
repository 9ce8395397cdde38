/*
 * Turns each message from the device-management topic into a roaming-group work task.
 * buildConfigTask parses the record once to read the operation type and then dispatches on it.
 * Replace and group-membership changes get tasks that hold the parsed entity list. Delete gets a
 * task holding the raw record, which that task parses again when it runs. Unhandled operation
 * types yield null instead of a task, and parse or validation failures are logged and rethrown as
 * BusinessException.
 */
package com.huawei.ap.roaminggroup;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceMgrOper;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RgDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(RgDeviceMgrListenerTaskFactory.class);

    /**
     * Name of the only topic this factory's tasks are built for.
     */
    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_devicemgr_device";

    /**
     * Returns a fixed-size list holding just the device-management topic.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            DeviceMgrOper deviceMgrOpertionEntity = DeviceMgrOper.parseFrom(record.value());
            switch (deviceMgrOpertionEntity.getOperType()) {
                case replace:
                    return buildDeviceReplaceConfigTask(deviceMgrOpertionEntity);
                // Adding to and removing from a group share one task, which handles both the old
                // and the new site of each device.
                case addToGroup:
                case removeFromGroup:
                    return buildDeviceRemoveGroupConfigTask(deviceMgrOpertionEntity);
                case delete:
                    return buildDeviceDeleteConfigTask(record);
                // Any other operation type falls through to return null, so no task is produced
                // for that message.
                default:
                    break;
            }
            return null;
        } catch (InvalidProtocolBufferException er) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", er);
        } catch (ValidatorException er) {
            LOGGER.error("Catch an validate exception", er);
            throw new BusinessException("Failed to build device mgr config task", er);
        }
    }

    /**
     * The builder throws ValidatorException when the message carries no entities.
     */
    private ConsumerWorkTask buildDeviceRemoveGroupConfigTask(DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        RgDeviceRemoveSiteListenerTask.RgDeviceRemoveSiteListenerTaskBuilder deviceCreateTaskBuilder =
                new RgDeviceRemoveSiteListenerTask.RgDeviceRemoveSiteListenerTaskBuilder();
        deviceCreateTaskBuilder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return deviceCreateTaskBuilder.build();
    }

    /**
     * Passes the raw record instead of the parsed entity, so a delete message with no entities
     * still yields a task, which then returns at once.
     */
    private ConsumerWorkTask buildDeviceDeleteConfigTask(IConsumerRecord<String, byte[]> record)
        throws ValidatorException {
        RgDeviceDeleteListenerTask.RgDeviceDeleteListenerTaskBuilder deviceCreateTaskBuilder =
                new RgDeviceDeleteListenerTask.RgDeviceDeleteListenerTaskBuilder(record);
        return deviceCreateTaskBuilder.build();
    }

    /**
     * Fails with ValidatorException when the replace message has no entities.
     */
    private ConsumerWorkTask buildDeviceReplaceConfigTask(DeviceMgrOper deviceMgrOpertionEntity)
        throws ValidatorException {
        RgDeviceReplaceListenerTask.RgDeviceReplaceListenerTaskBuilder deviceModifyTaskBuilder =
                new RgDeviceReplaceListenerTask.RgDeviceReplaceListenerTaskBuilder();
        deviceModifyTaskBuilder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return deviceModifyTaskBuilder.build();
    }
}
