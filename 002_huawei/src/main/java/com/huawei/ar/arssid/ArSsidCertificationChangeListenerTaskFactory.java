/*
 * Turns raw device-manager queue records into certification change tasks. buildConfigTask parses
 * the record bytes as a protobuf DeviceMgrOper and returns null for any operation type other than
 * online. Otherwise it passes the message's entity list to the task builder. Parse failures and
 * builder validation failures are both rethrown as BusinessException with the cause attached.
 */
package com.huawei.ar.arssid;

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

public class ArSsidCertificationChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(ArSsidCertificationChangeListenerTaskFactory.class);

    /**
     * get deviceMgr topic.
     *
     * @return Collection<String>
     */
    public static Collection<String> getTopicList() {
        // The listener subscribes to this single device-manager topic.
        return Arrays.asList("topic_campus_devicemgr_device");
    }

    /**
     * create certification change task for device online messages.
     *
     * @param record record
     * @return ConsumerWorkTask
     * @throws BusinessException ex
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record)
            throws BusinessException {
        try {
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                    DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            // A null result means no task is created for this record.
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.online != deviceMgrOpertionEntity.getOperType()) {
                return null;
            }
            return buildCertificationChangeConfigTask(deviceMgrOpertionEntity);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config message from dmq");
            throw new BusinessException("Failed to parse device mgr config message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    /**
     * Example: an online message with zero entities makes the builder throw ValidatorException,
     * and buildConfigTask rethrows it as BusinessException.
     */
    private ConsumerWorkTask buildCertificationChangeConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        ArSsidCertificationChangeListenerTask.ArSsidCertificationChangeListenerTaskBuilder builder =
                new ArSsidCertificationChangeListenerTask.ArSsidCertificationChangeListenerTaskBuilder();
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }
}
