/*
 * Turns raw device manager messages into device online tasks. buildConfigTask decodes the bytes as
 * a DeviceMgrOper protobuf and returns null for every operation other than online. For an online
 * message, it builds an ApSsidDeviceOnlineListenerTask from the message's device entity list.
 * Decode failures and builder validation failures are rethrown as BusinessException.
 */
package com.huawei.ap.apssid.listener;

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
 * 监听设备上线
 */
public class ApSsidDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidDeviceMgrListenerTaskFactory.class);

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            final DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            // Null tells the caller there is no task for this record.
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.online != deviceMgrOpertionEntity.getOperType()) {
                return null;
            }
            return buildDeviceOnlineConfigTask(deviceMgrOpertionEntity);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            // The builder raises this during task construction; it is wrapped so that callers see
            // only BusinessException.
            LOGGER.error("Catch an validator exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }
    
    /**
     * topic列表
     *
     * @return 需要监听的dmqtopic列表
     */
    public static Collection<String> getTopicList(){
        // Shares this topic with ApSsidCertificationChangeListenerTaskFactory, which also builds a
        // task from online messages.
        return Arrays.asList("topic_campus_devicemgr_device");
    }

    private ConsumerWorkTask buildDeviceOnlineConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        ApSsidDeviceOnlineListenerTask.ApSsidDeviceOnlineListenerTaskBuilder builder =
                new ApSsidDeviceOnlineListenerTask.ApSsidDeviceOnlineListenerTaskBuilder();
        // The whole device entity list is forwarded here without filtering.
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());

        return builder.build();
    }
}
