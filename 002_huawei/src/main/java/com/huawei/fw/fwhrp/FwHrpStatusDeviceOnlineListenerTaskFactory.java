/*
 * Turns device-manager queue records into FwHrpStatusDeviceOnlineListenerTask instances. It parses
 * the protobuf payload and returns null for any operation type other than online. Online records
 * are wrapped into a task through the task's builder. Malformed payloads and empty entity lists
 * are both rethrown as BusinessException.
 */
package com.huawei.fw.fwhrp;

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

public class FwHrpStatusDeviceOnlineListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwHrpStatusDeviceOnlineListenerTaskFactory.class);

    /**
     * Only this single device-manager topic is consumed.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList("topic_campus_devicemgr_device");
    }

    /**
     * Returns null rather than a task for any operation type other than online.
     */
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            // parseFrom throws InvalidProtocolBufferException on malformed bytes; that exception
            // is handled below.
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.online != deviceMgrOpertionEntity.getOperType()) {
                return null;
            }

            LOGGER.debug("[FwHrpStatusDeviceOnlineListenerTaskFactory]FwHrpStatusDeviceOnlineListenerTask start");
            FwHrpStatusDeviceOnlineListenerTask.FwHrpStatusDeviceOnlineListenerTaskBuilder builder = new FwHrpStatusDeviceOnlineListenerTask
                    .FwHrpStatusDeviceOnlineListenerTaskBuilder();
            // Passes the entity list unchanged; the task itself skips entries without an online
            // entity or whose type is not FW.
            builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
            return builder.build();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }
}
