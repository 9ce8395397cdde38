/*
 * Turns each device-management message read from the device topic into an STP task, or into no
 * task. buildConfigTask parses the record bytes as a DeviceMgrOper protobuf and switches on its
 * operation type. An online operation builds a device-online task, and addToGroup or
 * removeFromGroup builds a removed-from-site task. Each builder receives the message's device
 * operation entity list. Parse failures and validation failures from a builder are both rethrown
 * as BusinessException, and every other operation type yields null.
 */
package com.huawei.lsw.lswstp;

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

/**
 * stp mq task factory
 *
 */
public class LswStpDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpDeviceMgrListenerTaskFactory.class);

    /**
     * 注册关注的topic
     *
     * @return topic
     */
    public static Collection<String> getTopicList() {
        // The listener subscribes to this single topic only, so every record reaching
        // buildConfigTask comes from it.
        return Arrays.asList("topic_campus_devicemgr_device");
    }

    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            // parseFrom throws InvalidProtocolBufferException on bytes that are not a valid
            // DeviceMgrOper, which the first catch handles.
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                    (DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value()));
            switch (deviceMgrOpertionEntity.getOperType()) {
                case online:
                    return buildDeviceOnlineConfigTask(deviceMgrOpertionEntity);
                // removeFromGroup falls through to addToGroup, so both operations get the same
                // removed-from-site task.
                case removeFromGroup:
                case addToGroup:
                    return buildDeviceRemovedFromSiteConfigTask(deviceMgrOpertionEntity);
                default:
                    break;
            }
        } catch (InvalidProtocolBufferException ex) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            // The thrown exception keeps the parse exception as its cause, although the log line
            // above omits it.
            throw new BusinessException("Failed to parse device mgr config task message from dmq", ex);
        } catch (ValidatorException ex) {
            LOGGER.error("Catch an validate exception", ex);
            throw new BusinessException("Failed to build device mgr config task", ex);
        }
        // Any other operation type, such as an offline event, leaves the switch and returns null,
        // so the caller gets no task for it.
        return null;
    }

    /**
     * Either builder's build may throw ValidatorException, which buildConfigTask wraps into
     * BusinessException.
     */
    private ConsumerWorkTask buildDeviceOnlineConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        StpDeviceOnlineListenerTask.StpDeviceOnlineListenerTaskBuilder builder =
                new StpDeviceOnlineListenerTask.StpDeviceOnlineListenerTaskBuilder();
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }

    private ConsumerWorkTask buildDeviceRemovedFromSiteConfigTask(
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity) throws ValidatorException {
        StpDeviceRemovedFromSiteListenerTask.StpDeviceRemovedFromSiteListenerTaskBuilder builder =
                new StpDeviceRemovedFromSiteListenerTask.StpDeviceRemovedFromSiteListenerTaskBuilder();
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }
}
