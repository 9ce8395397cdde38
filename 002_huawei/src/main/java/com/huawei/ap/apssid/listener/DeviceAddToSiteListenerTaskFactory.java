/*
 * Turns device-manager queue records into DeviceAddToSiteListenerTask instances. Each record is
 * parsed as a DeviceMgrOper protobuf message. Only add-to-group operations produce a task, which
 * receives the message's device operation list.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DeviceAddToSiteListenerTaskFactory
 * 设备加入站点消息监听任务工厂
 *
 */
public class DeviceAddToSiteListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    /** LOGGER. */
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceAddToSiteListenerTaskFactory.class);

    /** DEVICE_REMOVED_FROM_SITE_TOPIC. */
    private static final String DEVICE_REMOVED_FROM_SITE_TOPIC = "topic_campus_devicemgr_device";

    /** 获取监听的主题列表. */
    public static Collection<String> getTopicList() {
        // Returns a single fixed-size list holding the device-manager topic.
        return Arrays.asList(DEVICE_REMOVED_FROM_SITE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            // Any operation type other than addToGroup gives null instead of a task, so callers
            // must handle a null result.
            if (!deviceMgrOpertionEntity.getOperType().equals(DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup)) {
                return null;
            }
            return buildDeviceAddToSiteConfigTask(deviceMgrOpertionEntity);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            // Unparseable bytes are logged without the cause but rethrown as a BusinessException
            // that carries it.
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        }
    }

    private ConsumerWorkTask buildDeviceAddToSiteConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity) {
        // The device operation list is handed over as is; filtering of entities and AP types
        // happens in the task's work().
        return new DeviceAddToSiteListenerTask(deviceMgrOpertionEntity.getDeviceOperEntityList());
    }

}
