// Stand-in for the config framework's queue listener: factories subscribe to topics of the in-process broker.
package com.huawei.campus.acm.cfgframework.base.listener.api;

import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import net.campusctl.platform.MessageBroker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import java.util.Collection;

/**
 * Each factory is one consumer group: a record of its topics is turned into a task, which runs on the group's
 * thread.
 */
@Component
public class ConfigBaseListenerServiceImpl implements ConfigBaseListenerService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigBaseListenerServiceImpl.class);

    @Override
    public void addTopicTask(Collection<String> topics, ConfigBaseMqListenerTaskFactory factory) {
        String group = factory.getClass().getName();
        for (String topic : topics) {
            MessageBroker.getInstance().subscribe(topic, group, null, message -> run(factory, message));
        }
    }

    private static void run(ConfigBaseMqListenerTaskFactory factory, MessageBroker.Message message) {
        IConsumerRecord<String, byte[]> record = new IConsumerRecord<String, byte[]>() {
            @Override
            public String topic() {
                return message.topic;
            }

            @Override
            public String key() {
                return message.key == null ? null : String.valueOf(message.key);
            }

            @Override
            public byte[] value() {
                return (byte[]) message.value;
            }

            @Override
            public int partition() {
                return 0;
            }

            @Override
            public long offset() {
                return message.offset;
            }
        };
        try {
            ConsumerWorkTask task = factory.buildConfigTask(record);
            if (task != null) {
                task.work();
            }
        } catch (BusinessException e) {
            LOGGER.error("{} refused a record of {}", factory.getClass().getSimpleName(), message.topic, e);
        }
    }
}
