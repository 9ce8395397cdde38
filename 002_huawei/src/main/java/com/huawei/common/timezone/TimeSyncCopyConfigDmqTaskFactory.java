/*
 * Turns MQ records into TimeSyncCopyConfigDmqTask instances. getTopicList names the single topic
 * to subscribe to. buildConfigTask accepts only records from that topic, parses the byte payload
 * as an EcsConfigMsgResult protobuf and wraps it using the task builder. A record from another
 * topic, a payload that fails to parse, or a builder validation failure yields null with a log
 * line instead of an exception.
 */
package com.huawei.common.timezone;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.controller.ecs.config.msg.reply.EcsConfigMsgReplyProtos;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TimeSyncCopyConfigDmqTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeSyncCopyConfigDmqTaskFactory.class);
    /**
     * The same constant drives both the subscription list and the topic check, so the two stay
     * consistent.
     */
    private static final String CONFIG_STATE_REPLY_BP_TOPIC = "topic_campus_full_config_msg_reply";

    /**
     * 告知dmq需要监听的topic列表
     *
     * @return topic list
     */
    public static Collection<String> getTopicList() {
        // Returns a fixed-size one-element list.
        return Arrays.asList(TimeSyncCopyConfigDmqTaskFactory.CONFIG_STATE_REPLY_BP_TOPIC);
    }

    /**
     * 根据消息构造task
     *
     * @param baseMsg dmq消息
     * @return 该消息对应的task
     * @throws BusinessException 构造task异常
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> baseMsg) throws BusinessException {
        // Requires an exact topic match; any other topic gets a null task.
        if (StringUtil.equal(TimeSyncCopyConfigDmqTaskFactory.CONFIG_STATE_REPLY_BP_TOPIC, baseMsg.topic())) {
            return buildConfigStateListenerTask(baseMsg);
        }
        LOGGER.error("[TimeSyncCopyConfigDmqTaskFactory]buildConfigTask return null");
        return null;
    }

    private ConsumerWorkTask buildConfigStateListenerTask(IConsumerRecord<String, byte[]> baseMsg) {
        try {
            EcsConfigMsgReplyProtos.EcsConfigMsgResult ecsConfigMsgResult =
                EcsConfigMsgReplyProtos.EcsConfigMsgResult.parseFrom(baseMsg.value());
            if (null == ecsConfigMsgResult) {
                LOGGER.debug("copy-config dmq message is null.");
                return null;
            }
            TimeSyncCopyConfigDmqTask.TimeSyncCopyConfigDmqTaskBuilder configStateBuilder =
                new TimeSyncCopyConfigDmqTask.TimeSyncCopyConfigDmqTaskBuilder(ecsConfigMsgResult);
            // The builder throws ValidatorException only when the parsed message is null.
            return configStateBuilder.build();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("An valid check exception caught. e = ", e);
        } catch (ValidatorException e) {
            LOGGER.error("An input valid check exception caught. e = ", e);
        }
        // Reached only after one of the exceptions above has been caught and logged.
        LOGGER.info("[TimeSyncCopyConfigDmqTaskFactory]buildConfigStateListenerTask return null");
        return null;
    }

}
