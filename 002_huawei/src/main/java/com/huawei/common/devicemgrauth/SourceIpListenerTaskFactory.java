/*
 * Decodes DeviceSourceIpMsg records from the source IP topic and builds a SourceIpListenerTask
 * with the message's site, tenant and device ids. Parse failures and validator failures from the
 * builder are both logged and rethrown as BusinessException.
 */
package com.huawei.common.devicemgrauth;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.sourceip.model.SourceIpDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监听源IP配置消息，构造SourceIpListenerTask
 *
 */
public class SourceIpListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(SourceIpListenerTaskFactory.class);

    /**
     * 设置监听topic
     *
     * @return Collection<String>
     */
    public static Collection<String> getTopicList() {
        // The only topic this factory listens on. Arrays.asList returns a fixed-size list.
        return Arrays.asList("topic_lsw_sourceip_config");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            SourceIpDmq.DeviceSourceIpMsg radioMgrDmq = SourceIpDmq.DeviceSourceIpMsg.parseFrom(record.value());
            LOGGER.info("Build SourceIpListenerTask begin");
            SourceIpListenerTask.SourceIpListenerTaskBuilder builder = new SourceIpListenerTask.SourceIpListenerTaskBuilder();
            builder.setSiteId(radioMgrDmq.getSiteId());
            builder.setTenantId(radioMgrDmq.getTenantId());
            // Device ids keep message order and duplicates are not removed. A message with no
            // devices still yields a task, with an empty list.
            List<String> deviceIds = radioMgrDmq.getDeviceInfosList().stream()
                    .map(device -> device.getDeviceId())
                    .collect(Collectors.toList());
            builder.setDeviceIds(deviceIds);

            return builder.build();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse profile task message from dmq");
            throw new BusinessException("Failed to parse profile task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build radius task", e);
        }
    }
}
