/*
 * Turns queue records from the fixed-IP change topic into FixIpRangeChangeTask instances.
 * buildConfigTask returns null for records from any other topic. For the matching topic it decodes
 * the protobuf payload and passes the message through the task builder. A payload that fails to
 * parse becomes a BusinessException.
 */
package com.huawei.common.mgrvlan;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.fix.ip.model.FixIpChangeDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Collection;
import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 固定ip范围变更任务工厂
 */
public class FixIpRangeChangeTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(FixIpRangeChangeTaskFactory.class);
    /**
     * The only topic this factory accepts; getTopicList exposes it as a one-element immutable
     * list.
     */
    private static final String TOPIC_FIX_IP_CHANGE = "topic_fix_ip_change";

    /**
     * 获取配置任务的主题名称
     * @return topic列表
     */
    public static Collection<String> getTopicList() {
        return Collections.singletonList(TOPIC_FIX_IP_CHANGE);
    }

    /**
     * 根据topic构建对应的任务
     * @param consumerRecord consumerRecord
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        LOGGER.info("buildConfigTask start.");
        try {
            // A null or foreign topic yields null instead of an exception, so the caller gets no
            // task for that record.
            if (null == consumerRecord.topic() || !getTopicList().contains(consumerRecord.topic())) {
                return null;
            }
            // parseFrom throws InvalidProtocolBufferException when the bytes are not a valid
            // message of this type.
            FixIpChangeDmq.FixIpChangeDmqMsg msg = FixIpChangeDmq.FixIpChangeDmqMsg.parseFrom(consumerRecord.value());
            return buildFixIpRangeChangeTask(msg);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse FixIpRangeChangeDmq config task message from dmq");
            // The parse exception is kept as the cause of the BusinessException.
            throw new BusinessException("Failed to parse FixIpRangeChangeDmq config task message from dmq", e);
        }
    }

    /**
     * Goes through the builder because the task's message field can only be set that way.
     */
    private ConsumerWorkTask buildFixIpRangeChangeTask(FixIpChangeDmq.FixIpChangeDmqMsg fixIpChangeDmqMsg) {
        FixIpRangeChangeTask.FixIpRangeChangeTaskBuilder builder = new FixIpRangeChangeTask.FixIpRangeChangeTaskBuilder();
        builder.setFixIpChangeDmqMsg(fixIpChangeDmqMsg);
        return builder.build();
    }
}
