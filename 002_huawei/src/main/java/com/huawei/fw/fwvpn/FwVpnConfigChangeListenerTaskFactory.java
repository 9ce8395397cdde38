/*
 * Builds FwVpnConfigChangeListenerTask objects from records of the single topic this factory
 * lists, parsing each record's byte payload as a ConfigChangeMsg protobuf.
 */
package com.huawei.fw.fwvpn;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * factory for creating config change listener task
 *
 */
public class FwVpnConfigChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory
            .getLogger(FwVpnConfigChangeListenerTaskFactory.class);

    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_netcfg_config";

    public static Collection<String> getTopicList() {
        // A one-element list holding the netcfg config topic.
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord)
            throws BusinessException {
        // A payload that is not a valid ConfigChangeMsg is logged and rethrown as
        // BusinessException, so no task is built for that record.
        try {
            ConfigChangeMsgDmq.ConfigChangeMsg dmq = ConfigChangeMsgDmq.ConfigChangeMsg.parseFrom(consumerRecord.value());
            return new FwVpnConfigChangeListenerTask(dmq);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse config change message from dmq");
            throw new BusinessException("Failed to config change task message from dmq", e);
        }
    }
}
