/*
 * Turns records from the uplink-port topic into listener tasks: getTopicList names the single
 * topic to subscribe to, and buildConfigTask decodes each record's raw bytes as a protobuf
 * UplinkPortChangeMsg and wraps the message in a FwVpnUplinkChangeListenerTask, which then filters
 * by device type and schedules the work.
 */
package com.huawei.fw.fwvpn;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.profile.uplinkport.model.UplinkPortChangeMsgDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FwVpnUplinkChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwVpnUplinkChangeListenerTaskFactory.class);
    private static final String DEVICE_MGR_MESSAGE_TOPIC = "topic_campus_netcfg_uplinkport";

    public static Collection<String> getTopicList() {
        return Arrays.asList(DEVICE_MGR_MESSAGE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        UplinkPortChangeMsgDmq.UplinkPortChangeMsg msg = null;
        // A payload that fails to parse is logged and rethrown as a BusinessException carrying the
        // parse error as its cause, so no task is built for that record.
        try {
            msg = UplinkPortChangeMsgDmq.UplinkPortChangeMsg.parseFrom(consumerRecord.value());
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse uplink change message from dmq");
            throw new BusinessException("Failed to uplink change task message from dmq", e);
        }
        return new FwVpnUplinkChangeListenerTask(msg);
    }
}
