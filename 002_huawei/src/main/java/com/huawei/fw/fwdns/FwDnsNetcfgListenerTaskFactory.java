/*
 * Turns uplink-port change messages from the netcfg topic into firewall DNS work tasks. Each
 * record's byte payload is parsed as an UplinkPortChangeMsg protobuf, then wrapped in a
 * FwDnsUplinkPortChangeTask built around that message. getTopicList names the single topic these
 * records come from. Parse and validation failures are logged and rethrown as BusinessException,
 * so callers handle only that one exception type.
 */
package com.huawei.fw.fwdns;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FwDnsNetcfgListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwDnsNetcfgListenerTaskFactory.class);

    private static final String TOPIC_UPLINK_PORT = "topic_campus_netcfg_uplinkport";

    /**
     * Only the uplink-port topic is listed, so records from any other topic are not built here.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList(TOPIC_UPLINK_PORT);
    }

    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            // Malformed bytes make the protobuf parser throw InvalidProtocolBufferException, which
            // is handled below.
            UplinkPortChangeMsgDmq.UplinkPortChangeMsg msg = UplinkPortChangeMsgDmq.UplinkPortChangeMsg.parseFrom(
                    record.value());
            // A null message yields no task rather than an exception.
            if (null == msg) {
                return null;
            }
            return buildUplinkPortChangeTask(msg);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse netcfg uplink port change task message from dmq", e);
            throw new BusinessException("Failed to parse netcfg uplink port change task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build netcfg uplink port change task", e);
        }
    }

    /**
     * The builder is given the parsed message before build(). Any ValidatorException from building
     * reaches buildConfigTask, which converts it into a BusinessException.
     */
    private ConsumerWorkTask buildUplinkPortChangeTask(UplinkPortChangeMsgDmq.UplinkPortChangeMsg msg)
            throws ValidatorException {
        FwDnsUplinkPortChangeTask.FwDnsUplinkPortChangeTaskTaskBuilder task =
                new FwDnsUplinkPortChangeTask.FwDnsUplinkPortChangeTaskTaskBuilder();
        task.setUplinkPortChangeMsg(msg);
        return task.build();
    }
}
