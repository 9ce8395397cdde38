/*
 * Turns messages from the device-management topic into work tasks. A message whose operation type
 * is delete becomes a RadioDeviceDeleteListenerTask, and any other type returns null. The payload
 * is parsed here only to read that type; the task parses the same bytes again when it runs. Parse
 * and validation failures are logged and rethrown as BusinessException with the cause attached.
 */
package com.huawei.ap.radio;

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

public class RadioDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER =
            LoggerFactory.getLogger(RadioDeviceMgrListenerTaskFactory.class);

    /**
     * 获取监听topic列表。
     *
     * @return 监听topic列表
     */
    public static Collection<String> getTopicList() {
        // The one fixed topic name, returned in an immutable single-element list.
        return Collections.singletonList("topic_campus_devicemgr_device");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        try {
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                    DeviceMgrOperMsg.DeviceMgrOper.parseFrom(consumerRecord.value());

            //删除
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.delete == deviceMgrOpertionEntity.getOperType()) {
                return buildDeviceDeleteConfigTask(consumerRecord);
            }


            return null;
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            // Raised by the builder when the consumer record is null.
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    private ConsumerWorkTask buildDeviceDeleteConfigTask(IConsumerRecord<String, byte[]> consumerRecord)
            throws ValidatorException {
        RadioDeviceDeleteListenerTask.CalibrateDeviceDeleteListenerTaskBuilder builder =
                new RadioDeviceDeleteListenerTask.CalibrateDeviceDeleteListenerTaskBuilder(consumerRecord);
        return builder.build();
    }

}
