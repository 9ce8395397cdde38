/*
 * Turns device-manager messages from one DMQ topic into radio tasks for devices that left a group.
 * getTopicList gives the single topic to subscribe to. buildConfigTask parses the protobuf payload
 * and keeps only removeFromGroup operations. It gathers every old device-to-group entry from all
 * operation entities and returns a RadioDeviceRemoveFromSiteListenerTask over them when at least
 * one entry has type "AP". A record that needs no work yields null, and a payload that fails to
 * parse is logged and rethrown as BusinessException.
 */
package com.huawei.ap.radio;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceMgrOper;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceOperEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceToGroupEntity;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.OldDeviceToGroupEntity;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RadioDeviceRemoveFromSiteListenerTaskFactory
 */
public class RadioDeviceRemoveFromSiteListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioDeviceRemoveFromSiteListenerTaskFactory.class);

    // devicemgr DMQ topic
    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_devicemgr_device";

    public static Collection<String> getTopicList() {
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC);
    }

    /**
     * generate config task
     *
     * @param record IConsumerRecord
     * @return ConsumerWorkTask
     * @throws BusinessException exception
     */
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            // The record value is the raw protobuf bytes; a malformed payload throws
            // InvalidProtocolBufferException, which the catch below converts.
            DeviceMgrOper deviceMgrOpertionEntity = DeviceMgrOper.parseFrom(record.value());
            // dmq 分发出去的event，只处理移除设备组的行为
            if (DeviceMgrOper.OperType.removeFromGroup.getNumber() != deviceMgrOpertionEntity.getOperType()
                    .getNumber()) {
                // Null tells the caller there is no task for this record, for example for any
                // other operation type.
                return null;
            }
            List<DeviceOperEntity> operEntityList = deviceMgrOpertionEntity.getDeviceOperEntityList();
            List<DeviceToGroupEntity> device2GroupEntityList = operEntityList.stream()
                    .map(DeviceOperEntity::getDeviceToGroupEntity).collect(Collectors.toList());
            // Each operation entity may hold several old memberships; for example, two entities
            // with two old entries each flatten into a list of four.
            List<OldDeviceToGroupEntity> oldDeviceToGroupList = device2GroupEntityList.stream()
                    .flatMap(list -> list.getOldDeviceToGroupList().stream()).collect(Collectors.toList());
            // 不含有ap则不处理
            if (!oldDeviceToGroupList.stream().anyMatch(entity -> "AP".equals(entity.getType()))) {
                // One "AP" entry is enough to go on, and the whole list, non-AP entries included,
                // is passed to the task.
                return null;
            }
            return buildDeviceRemoveGroupConfigTask(oldDeviceToGroupList);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            // The parse exception is kept as the cause so the stack trace reaches the caller.
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        }
    }

    private ConsumerWorkTask buildDeviceRemoveGroupConfigTask(List<OldDeviceToGroupEntity> oldDeviceToGroupList) {
        return new RadioDeviceRemoveFromSiteListenerTask(oldDeviceToGroupList);
    }
}
