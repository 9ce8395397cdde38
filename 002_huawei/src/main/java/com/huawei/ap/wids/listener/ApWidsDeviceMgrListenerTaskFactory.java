/*
 * Turns a raw record from the device-management topic into a work task. buildConfigTask decodes
 * the bytes as a protobuf DeviceMgrOper and returns null for every operation type except online.
 * For online it hands the operation's entity list to the online task builder. Parse and validation
 * failures are logged and rethrown wrapped as BusinessException.
 */
package com.huawei.ap.wids.listener;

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

public class ApWidsDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApWidsDeviceMgrListenerTaskFactory.class);

    /**
     * The single fixed topic this factory's records come from; Arrays.asList returns a fixed-size
     * list, so callers cannot add topics to it.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList("topic_campus_devicemgr_device");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(final IConsumerRecord<String, byte[]> record)
        throws BusinessException {
        try {
            // The whole payload is parsed before filtering, so a malformed message of any type
            // still ends in BusinessException.
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            // A null result means this record yields no task, for example any operation that is
            // not online.
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.online != deviceMgrOpertionEntity.getOperType()) {
                // filter not onLine type
                return null;
            }
            return buildDeviceOnlineConfigTask(deviceMgrOpertionEntity);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validator exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    private ConsumerWorkTask buildDeviceOnlineConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
        throws ValidatorException {
        ApWidsDeviceOnlineListenerTask.ApWidsDeviceOnlineListenerTaskBuilder builder =
            new ApWidsDeviceOnlineListenerTask.ApWidsDeviceOnlineListenerTaskBuilder();
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }
}
