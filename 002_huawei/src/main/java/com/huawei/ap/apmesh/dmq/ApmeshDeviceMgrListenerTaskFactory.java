/*
 * Turns raw device-management queue records into AP mesh work tasks. buildConfigTask decodes the
 * record's byte payload as a protobuf DeviceMgrOper and picks a task by its operation type: online
 * gives an ApmeshDeviceOnlineListenerTask, replace gives an ApmeshDeviceReplaceListenerTask, and
 * any other type gives null. Both builders receive the message's whole device entity list, and
 * each task skips entities of the wrong kind later in its work(). Parse failures and builder
 * validation failures are both logged and rethrown as BusinessException.
 */
package com.huawei.ap.apmesh.dmq;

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
 * apmesh 设备变更消息监听
 */
public class ApmeshDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApmeshDeviceMgrListenerTaskFactory.class);
    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_devicemgr_device";

    /**
     * The only topic this factory consumes. Arrays.asList returns a fixed-size list, so callers
     * cannot add topics to it.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            // parseFrom throws InvalidProtocolBufferException on malformed bytes, which is caught
            // below.
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                    DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.online == deviceMgrOpertionEntity.getOperType()) {
                return buildDeviceOnlineConfigTask(deviceMgrOpertionEntity);
            } else if (DeviceMgrOperMsg.DeviceMgrOper.OperType.replace == deviceMgrOpertionEntity.getOperType()) {
                return buildDeviceReplaceConfigTask(deviceMgrOpertionEntity);
            } else {
                // Operation types other than online and replace produce no task, so callers get
                // null rather than an exception.
                return null;
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            // The log line omits the cause, but the rethrown BusinessException keeps it.
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            // The builders raise ValidatorException when the message carries an empty device
            // entity list.
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    private ConsumerWorkTask buildDeviceOnlineConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        ApmeshDeviceOnlineListenerTask.ApmeshDeviceOnlineListenerTaskBuilder builder =
                new ApmeshDeviceOnlineListenerTask.ApmeshDeviceOnlineListenerTaskBuilder();
        // The whole list is passed, including entities that are not online entities; work()
        // filters them out.
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }


    private ConsumerWorkTask buildDeviceReplaceConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        ApmeshDeviceReplaceListenerTask.ApmeshDeviceReplaceListenerTaskBuilder builder =
                new ApmeshDeviceReplaceListenerTask.ApmeshDeviceReplaceListenerTaskBuilder();
        // As with the online task, the full list is handed over and work() skips entities that are
        // not replace entities.
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }

}
