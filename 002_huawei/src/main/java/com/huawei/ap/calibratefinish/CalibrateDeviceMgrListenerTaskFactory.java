/*
 * Routes device-management messages to calibrate-finish cleanup tasks. buildConfigTask parses the
 * record once to read the operation type. For removeFromGroup it builds a removed-from-site task
 * from the parsed entities, for delete it builds a delete task from the raw record, and for any
 * other type it returns null. getTopicList names the single topic these records come from. Parse
 * failures and builder validation failures are both rethrown as BusinessException with the
 * original cause attached.
 */
package com.huawei.ap.calibratefinish;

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

/**
 * <DCN大厅-设备生命周期> Device Mgr Listener Task Factory
 */
public class CalibrateDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalibrateDeviceMgrListenerTaskFactory.class);

    /**
     * 获取topic列表
     *
     * @return 设备管理Topic
     */
    public static Collection<String> getTopicList() {
        // A single fixed topic, returned as an immutable list.
        return Collections.singletonList("topic_campus_devicemgr_device");
    }

    /**
     * 创建设备管理config监听Task
     *
     * @param consumerRecord 消费记录
     */
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity;
        try {
            deviceMgrOpertionEntity = DeviceMgrOperMsg.DeviceMgrOper.parseFrom(consumerRecord.value());
            // The delete branch passes the raw record rather than the parsed message, so that task
            // parses the same bytes again in its own work method.
            if (DeviceMgrOperMsg.DeviceMgrOper.OperType.removeFromGroup == deviceMgrOpertionEntity.getOperType()) {
                // 设备移除站点动作
                return buildDeviceRemovedConfigTask(deviceMgrOpertionEntity);
            } else if (DeviceMgrOperMsg.DeviceMgrOper.OperType.delete == deviceMgrOpertionEntity.getOperType()) {
                // 设备删除动作
                return buildDeviceDeleteConfigTask(consumerRecord);
            } else {
                // Null means no task is created for any other operation type.
                return null;
            }
        } catch (InvalidProtocolBufferException ipe) {
            // The log line carries no details; the parse cause is kept only in the thrown
            // exception.
            LOGGER.error("Failed to parse device mgr config task " + "message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", ipe);
        } catch (ValidatorException ve) {
            // Raised by a builder, for example when a removeFromGroup message has an empty entity
            // list or the record is null.
            LOGGER.error("Catch an validate exception", ve);
            throw new BusinessException("Failed to build device mgr config task", ve);
        }
    }

    /**
     * 创建device 移除站点监听Task
     *
     * @param deviceMgrOpertionEntity 设备管理操作消息
     * @return ConsumerWorkTask
     * @throws ValidatorException 校验异常
     */
    private ConsumerWorkTask buildDeviceRemovedConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
        throws ValidatorException {
        CalibrateDeviceRemovedListenerTask.CalibrateDeviceMgrListenerTaskBuilder builder =
            new CalibrateDeviceRemovedListenerTask.CalibrateDeviceMgrListenerTaskBuilder();
        // The parsed entity list is handed over unchanged; if it is empty, build throws.
        builder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return builder.build();
    }

    /**
     * 创建device 删除监听Task
     *
     * @param consumerRecord 消费记录
     * @return ConsumerWorkTask
     * @throws ValidatorException 校验异常
     */
    private ConsumerWorkTask buildDeviceDeleteConfigTask(IConsumerRecord<String, byte[]> consumerRecord)
        throws ValidatorException {
        // Building fails only for a null record; the payload is not checked until the task runs.
        return new CalibrateDeviceDeleteListenerTask.CalibrateDeviceDeleteListenerTaskBuilder(consumerRecord).build();
    }

}
