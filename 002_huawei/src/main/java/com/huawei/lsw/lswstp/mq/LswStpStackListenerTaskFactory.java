/*
 * Turns raw messages from the device stack topic into work tasks. The record value is decoded as
 * UTF-8 JSON, and its "type" field decides whether a task is built. For "create" or "add_member",
 * the nested "data" string is parsed again and mapped through Gson onto StackNotifyData, which is
 * wrapped in a LswStpStackCreateOrAddMemberTask. Other types return null, meaning no task is
 * built.
 */
package com.huawei.lsw.lswstp.mq;

import com.alibaba.fastjson.JSONObject;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgframework.spi.cache.util.StackNotifyData;
import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监听到堆叠新增设备成员后调用
 *
 */
public class LswStpStackListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswStpStackListenerTaskFactory.class);

    private static final String DEVICE_STACK_TOPIC = "topic_campus_device_stack";

    /**
     * The single topic this factory consumes; the returned collection is immutable.
     */
    public static Collection<String> getTopicList() {
        return Collections.singletonList(DEVICE_STACK_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> iConsumerRecord)
            throws BusinessException {
        JSONObject jsonObject = JSONObject
                .parseObject(new String(iConsumerRecord.value(), StandardCharsets.UTF_8));
        String type = jsonObject.getString("type");

        LOGGER.debug("listen to add or delete device to stack, jsonObject:{}, type:{}", jsonObject, type);
        // "create" and "add_member" fall through to the same task builder; every other type
        // returns null.
        switch (type) {
            case "create":
            case "add_member":
                return buildDevStackCreateOrAddMemberTask(jsonObject);
            default:
                return null;
        }
    }

    private ConsumerWorkTask buildDevStackCreateOrAddMemberTask(JSONObject jsonObject) {
        StackNotifyData stackNotifyData = getStackNotifyData(jsonObject);
        return new LswStpStackCreateOrAddMemberTask(stackNotifyData);
    }

    private StackNotifyData getStackNotifyData(JSONObject jsonObject) {
        // "data" holds JSON as a string, so it is parsed into an object and serialized again
        // before Gson maps it onto StackNotifyData.
        String data = jsonObject.getString("data");
        JSONObject message = JSONObject.parseObject(data);
        return getDtoFromJsonString(message.toString(), StackNotifyData.class);
    }

    private static <T> T getDtoFromJsonString(String jsonString, Class<T> dtoClassName) {
        // Null input or a null target class returns null rather than throwing.
        if (null == jsonString || null == dtoClassName) {
            return null;
        }
        return GeneralConstants.GSON.fromJson(jsonString, dtoClassName);
    }
}
