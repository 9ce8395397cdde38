/*
 * Turns consumed message-queue records into work tasks for the bootrom business. Only records from
 * the device password policy topic are handled. Their byte payload is parsed as a protobuf
 * DevicePwdPolicyInfo, and a DevicePwdPolicyDmqTask is built only when that policy is disabled.
 * Any other topic, an enabled policy, or a payload that fails to parse or validate gives null
 * instead of a task. getTopicList reports the single topic this factory accepts.
 */
package com.huawei.common.bootrom.dmq;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.device.pwd.policy.message.DevicePwdPolicyDmq;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BootRomConfigTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(BootRomConfigTaskFactory.class);

    /**
     * Device pwd policy dmq topic
     */
    private static final String DEVICE_PWD_POLICY_TOPIC = "topic_config_device_pwd_policy";

    /**
     * BootRomConfigTaskFactory getTopicList
     *
     * @return list of topic
     */
    public static Collection<String> getTopicList() {
        // Arrays.asList gives a fixed-size list, so callers cannot add topics to it.
        return Arrays.asList(DEVICE_PWD_POLICY_TOPIC);
    }

    /**
     * BootRomConfigTaskFactory buildConfigTask
     *
     * @param record record
     * @return ConsumerWorkTask
     * @throws BusinessException e of type BusinessException
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record)
            throws BusinessException {
        // The topic name is the only dispatch key; a record from any other topic is logged at warn
        // level and produces no task.
        if (StringUtil.equal(DEVICE_PWD_POLICY_TOPIC, record.topic())) {
            return buildDevicePwdPolicyConfigTask(record);
        }
        LOGGER.warn("[BootRomConfigTaskFactory]buildConfigTask return null");
        return null;
    }

    private ConsumerWorkTask buildDevicePwdPolicyConfigTask(IConsumerRecord<String, byte[]> record) {
        try {
            final DevicePwdPolicyDmq.DevicePwdPolicyInfo policyMsg = DevicePwdPolicyDmq.
                    DevicePwdPolicyInfo.parseFrom(record.value());
            // Only a disabled policy leads to a task. An enabled policy falls through to the debug
            // log and returns null, so nothing is queued.
            if (policyMsg != null && !policyMsg.getEnable()) {
                final DevicePwdPolicyDmqTask.DevicePwdPolicyDmqTaskBuilder removeConfigBuilder =
                        new DevicePwdPolicyDmqTask.DevicePwdPolicyDmqTaskBuilder(policyMsg);
                // build throws ValidatorException when the policy is null, and the catch below
                // handles it.
                return removeConfigBuilder.build();
            }
            LOGGER.debug("device pwd policy dmq message is null.");
            return null;
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("An valid check exception caught. e = ", e);
        } catch (ValidatorException e) {
            LOGGER.error("An input valid check exception caught. e = ", e);
        }
        LOGGER.info("[BootRomConfigTaskFactory]buildDevicePwdPolicyConfigTask return null");
        return null;
    }
}
