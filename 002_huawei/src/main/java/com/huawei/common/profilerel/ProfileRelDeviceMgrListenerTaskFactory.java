/*
 * Routes messages from the device-management topic to work tasks. buildConfigTask parses each
 * record as a protobuf DeviceMgrOper and passes only delete operations to the delete task builder.
 * Other operation types yield null, and parse or validation failures are logged and rethrown as
 * BusinessException.
 */
package com.huawei.common.profilerel;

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
 * 设备删除与关联操作监听处理器
 *
 */
public class ProfileRelDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileRelDeviceMgrListenerTaskFactory.class);
    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_devicemgr_device";

    /**
     * 获取消息队列TOPIC
     *
     * @return 消息队列TOPIC
     */
    public static Collection<String> getTopicList() {
        // Returns a fixed-size list holding the single topic name.
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC);
    }

    /**
     * 构建配置业务监听任务
     *
     * @param record DMQ收到的设备删除与关联的消息
     * @return 构建配置业务监听任务
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity
                    = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            // Any operation type other than delete returns null instead of a task, so callers must
            // handle a null result.
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.delete != deviceMgrOpertionEntity.getOperType()) {
                return null;
            }
            // The task receives the raw record and parses its bytes again when it runs.
            return buildDeviceDeleteConfigTask(record);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    /**
     * Task construction goes through the builder, whose build check is the source of the
     * ValidatorException handled above.
     */
    private ConsumerWorkTask buildDeviceDeleteConfigTask(IConsumerRecord<String, byte[]> record)
            throws ValidatorException {
        ProfileRelDeviceDeleteListenerTask.ProfileRelDeviceDeleteListenerTaskBuilder
                builder = new ProfileRelDeviceDeleteListenerTask.ProfileRelDeviceDeleteListenerTaskBuilder(record);
        return builder.build();
    }
}
