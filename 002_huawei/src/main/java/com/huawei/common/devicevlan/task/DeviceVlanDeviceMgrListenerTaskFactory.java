/*
 * Turns records from the device manager topic into VLAN work tasks. getTopicList names the single
 * topic to subscribe to. buildConfigTask parses each record's bytes as a DeviceMgrOper and returns
 * a delete-listener task only for delete operations; any other operation type gets null. Parse and
 * validation failures are logged and rethrown as BusinessException, so callers only need to handle
 * that one type.
 */
package com.huawei.common.devicevlan.task;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceVlanDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceVlanDeviceMgrListenerTaskFactory.class);

    public static Collection<String> getTopicList() {
        return Collections.singletonList("topic_campus_devicemgr_device");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        try {
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                    DeviceMgrOperMsg.DeviceMgrOper.parseFrom(consumerRecord.value());
            // A null return tells the caller that no task is needed for this record.
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.delete != deviceMgrOpertionEntity.getOperType()) {
                return null;
            }
            // The whole record is handed on rather than the parsed object, so the task parses the
            // same bytes again in work().
            return buildDeviceDeleteConfigTask(consumerRecord);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    private ConsumerWorkTask buildDeviceDeleteConfigTask(IConsumerRecord<String, byte[]> consumerRecord)
            throws ValidatorException {

        // Building fails with ValidatorException only when the record is null, and buildConfigTask
        // wraps that failure.
        LOGGER.info("Build CalibrateDeviceRemovedListenerTask begin");

        DeviceVlanDeviceDeleteListenerTask.DeviceVlanDeviceDeleteListenerTaskBuilder builder =
                new DeviceVlanDeviceDeleteListenerTask.DeviceVlanDeviceDeleteListenerTaskBuilder(consumerRecord);
        return builder.build();
    }

}
