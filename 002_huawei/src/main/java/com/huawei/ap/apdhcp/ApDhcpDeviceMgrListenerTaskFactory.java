/*
 * Turns device-manager messages from the message queue into work tasks. buildConfigTask parses the
 * record bytes as a protobuf DeviceMgrOper and returns null for any operation that is not online.
 * Otherwise it hands the message's entity list to the online-task builder. A parse failure and a
 * builder validation failure are both logged and rethrown as BusinessException, so callers deal
 * with one exception type. getTopicList names the single topic that feeds this factory.
 */
package com.huawei.ap.apdhcp;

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

public class ApDhcpDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApDhcpDeviceMgrListenerTaskFactory.class);

    /**
     * Arrays.asList gives a fixed-size list, so a caller has to copy it before adding or removing
     * topics.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList("topic_campus_devicemgr_device");
    }

    /**
     * 构造dns设备上线监听任务
     *
     * @param deviceMgrOpertionEntity 监听的消息实体
     * @return dns设备上线监听任务
     * @throws ValidatorException 设备上线信息列表为空时抛出
     */
    private ConsumerWorkTask buildDeviceOnlineConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        ApDhcpDeviceOnlineListenerTask.ApDhcpDeviceOnlineListenerTaskBuilder builder
                = new ApDhcpDeviceOnlineListenerTask.ApDhcpDeviceOnlineListenerTaskBuilder();
        // The list is passed through unchanged; the builder's emptiness check is what raises the
        // ValidatorException declared above.
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record)
            throws BusinessException {
        try {
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity
                    = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            // Any other operation type gives null instead of a task, so the caller receives
            // nothing to run for it.
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.online != deviceMgrOpertionEntity.getOperType()) {
                return null;
            }
            return buildDeviceOnlineConfigTask(deviceMgrOpertionEntity);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        } catch (InvalidProtocolBufferException e) {
            // The cause is left out of this log line and travels only inside the thrown
            // BusinessException.
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        }
    }
}
