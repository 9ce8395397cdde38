/*
 * Turns each device-management message from the single device topic into a work task for the
 * firewall VPN feature. buildConfigTask parses the record bytes as a protobuf DeviceMgrOper and
 * chooses a task by operation type. Adding a device to a group and removing one from a group share
 * one task; a delete gets another. Parse and validation failures both surface as
 * BusinessException, and any other operation type yields null.
 */
package com.huawei.fw.fwvpn;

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

public class FwVpnDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnDeviceMgrListenerTaskFactory.class);
    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_devicemgr_device";

    /**
     * Get the message topics the listener subscribes to
     *
     * @return topic list
     */
    public static Collection<String> getTopicList() {
        // A single-element list; this topic is the only subscription the factory declares.
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
            // Example: both an addToGroup and a removeFromGroup message reach the remove-from-site
            // builder, and that task later keeps only devices whose site really changed.
            switch (deviceMgrOpertionEntity.getOperType()) {
                case addToGroup:
                case removeFromGroup:
                    return buildDeviceRemoveFromSiteConfigTask(deviceMgrOpertionEntity);
                case delete:
                    // Unlike the group case, the delete task is given the raw record rather than
                    // the parsed message.
                    return buildDeviceDeleteConfigTask(record);
                default:
                    break;
            }
            // Operation types not listed above produce no task, so the caller must accept a null
            // result.
            return null;
        } catch (InvalidProtocolBufferException e) {
            // Failed to parse dmq message
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            // The parse error is passed along as the cause of the BusinessException, not logged
            // here.
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            // Covers the builders' ValidatorException, for example a group message that carries no
            // device entities.
            throw new BusinessException("Failed to build device mgr config task", e);
        }
    }

    private ConsumerWorkTask buildDeviceRemoveFromSiteConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
        throws ValidatorException {
        FwVpnDeviceRemoveFromSiteListenerTask.FwVpnDeviceRemoveFromSiteListenerTaskBuilder builder =
            new FwVpnDeviceRemoveFromSiteListenerTask.FwVpnDeviceRemoveFromSiteListenerTaskBuilder();
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }

    private ConsumerWorkTask buildDeviceDeleteConfigTask(IConsumerRecord<String, byte[]> record)
        throws ValidatorException {
        FwVpnDeviceDeleteListenerTask.FwVpnDeviceDeleteListenerTaskBuilder builder =
            new FwVpnDeviceDeleteListenerTask.FwVpnDeviceDeleteListenerTaskBuilder(record);
        return builder.build();
    }
}
