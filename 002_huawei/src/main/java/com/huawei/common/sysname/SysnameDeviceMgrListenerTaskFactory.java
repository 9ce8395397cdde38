/*
 * Turns messages from two MQ topics into sysname work tasks. Device-manager payloads are protobuf
 * DeviceMgrOper, and only modify operations build a SysnameDeviceModifyListenerTask. Stack
 * payloads are UTF-8 JSON; "convert" and "modify" look up the devices for the stack id and build a
 * SysnameStackTask. Any other topic or operation gives null, while protobuf parse and validation
 * errors are rethrown as BusinessException.
 */
package com.huawei.common.sysname;

import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SysnameDeviceMgrListenerTaskFactory
 */
public class SysnameDeviceMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(SysnameDeviceMgrListenerTaskFactory.class);

    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_devicemgr_device";

    private static final String DEVICE_STACK_MANAGE_TOPIC = "topic_campus_device_stack";

    /**
     * get sysname task topic list
     *
     * @return list
     */
    public static Collection<String> getTopicList() {
        // Returns a fixed-size list of the two topics this factory handles.
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC, DEVICE_STACK_MANAGE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            if (StringUtil.equal(DEVICE_MGR_MESSAGE_TOPIC, record.topic())) {
                DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity =
                        DeviceMgrOperMsg.DeviceMgrOper.parseFrom(record.value());
                LOGGER.debug("sysname OperType :{}", deviceMgrOpertionEntity.getOperType());
                // Only modify builds a task; every other operation type falls through to the null
                // return.
                switch (deviceMgrOpertionEntity.getOperType()) {
                    case modify:
                        return buildDeviceModifyConfigTask(deviceMgrOpertionEntity);
                    default:
                        break;
                }
            } else if (StringUtil.equal(DEVICE_STACK_MANAGE_TOPIC, record.topic())) {
                // Only the protobuf parse and validation errors are caught below, so exceptions
                // thrown while parsing this JSON propagate unchanged.
                JSONObject jsonObject = JSONObject.parseObject(new String(record.value(), StandardCharsets.UTF_8));
                LOGGER.debug("sysname stack OperType :{}", jsonObject.getString("type"));
                String json = jsonObject.getString("type");
                switch (json) {
                    case "convert":
                    case "modify":
                        // The id under "data" is the stack id, which becomes the single lookup id;
                        // add_member and remove_member fall through to the null return.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String stackId = data.getString("id");
                        return buildStackModifyTask(stackId);
                    case "remove_member":
                    case "add_member":
                        break;
                    default:
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse device mgr config task message from dmq");
            throw new BusinessException("Failed to parse device mgr config task message from dmq", e);
        }
        catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build device mgr config task", e);
        }

        // Null means the record needs no sysname task.
        return null;
    }

    /**
     * Copies the message's device operation list into the builder; a ValidatorException from build
     * is rethrown by the caller as BusinessException.
     */
    private ConsumerWorkTask buildDeviceModifyConfigTask(DeviceMgrOperMsg.DeviceMgrOper deviceMgrOpertionEntity)
            throws ValidatorException {
        SysnameDeviceModifyListenerTask.SysnameDeviceModifyListenerTaskBuilder deviceModifyTaskBuilder =
                new SysnameDeviceModifyListenerTask.SysnameDeviceModifyListenerTaskBuilder();
        deviceModifyTaskBuilder.setDeviceOperEntityList(deviceMgrOpertionEntity.getDeviceOperEntityList());
        return deviceModifyTaskBuilder.build();
    }

    /**
     * Looks up the stack's devices through the YAML-based service. A BaseException is logged and
     * gives null, so the caller returns no task instead of failing.
     */
    private ConsumerWorkTask buildStackModifyTask(String id) throws ValidatorException {
        try {
            List<String> deviceIdList = Collections.singletonList(id);
            DeviceInfoOnStackService deviceInfoOnStackService = SpringBeanFactory
                .getBean(DeviceInfoOnStackService.class);
            List<DeviceEntity> deviceInfoList = deviceInfoOnStackService.getDevicesInfoByIdsFromYaml(deviceIdList);
            SysnameStackTask task = new SysnameStackTask();
            task.setDeviceEntityList(deviceInfoList);
            return task;
        } catch (BaseException e) {
            LOGGER.error("Fail to config device name modify, an exception caught:", e);
            return null;
        }
    }
}
