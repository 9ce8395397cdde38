/*
 * Turns device-manager queue records into work tasks for devices removed from a site.
 * buildConfigTask parses the record bytes as a DeviceMgrOper protobuf and returns null for any
 * operation type other than removeFromGroup. Otherwise it wraps the message's device entity list
 * in a DeviceRemovedFromSiteListenerTask. getTopicList gives the single topic these records come
 * from.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceMgrOper;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg.DeviceMgrOper.OperType;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备从组点内移除时监听
 */
public class DeviceRemovedFromSiteListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceRemovedFromSiteListenerTaskFactory.class);

    /**
     * Topic returned by getTopicList; records published on it are handed to buildConfigTask.
     */
    private static final String DEVICE_REMOVED_FROM_SITE_TOPIC = "topic_campus_devicemgr_device";
    /**
     * 获取事件所属的主题列表
     * @return topic信息
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList(DEVICE_REMOVED_FROM_SITE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        DeviceMgrOper deviceMgrOpertionEntity;
        try {
            // Malformed bytes make parseFrom throw InvalidProtocolBufferException, which is logged
            // and rethrown below as BusinessException with the cause kept.
            deviceMgrOpertionEntity = DeviceMgrOper.parseFrom(record.value());
            // A null result means no task for this record, so any other operation arriving on the
            // same topic is ignored.
            if (!deviceMgrOpertionEntity.getOperType().equals(OperType.removeFromGroup)) {
                return null;
            }
            // 构建配置任务
            return buildDeviceRemovedFromSiteConfigTask(deviceMgrOpertionEntity);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq" , e);
        }
    }

    private ConsumerWorkTask buildDeviceRemovedFromSiteConfigTask(DeviceMgrOper deviceMgrOpertionEntity) {
        // Only the device entity list goes into the task; the rest of the message is not passed
        // on.
        return new DeviceRemovedFromSiteListenerTask(deviceMgrOpertionEntity.getDeviceOperEntityList());
    }
}
