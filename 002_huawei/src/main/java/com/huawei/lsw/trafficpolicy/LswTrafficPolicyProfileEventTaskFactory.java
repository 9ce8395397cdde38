/*
 * Turns records from the campus profile event topic into LswTrafficPolicyProfileEventTask
 * instances. buildConfigTask parses the record value as a protobuf ProfileInfo. It returns null
 * unless the oper type number is 1 and the profile type is traffic classifier or traffic behavior,
 * and otherwise wraps the parsed message in a task through the nested builder. getTopicList names
 * the one topic this factory serves.
 */
package com.huawei.lsw.trafficpolicy;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LswTrafficPolicyProfileEventTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswTrafficPolicyProfileEventTaskFactory.class);

    /**
     * Arrays.asList returns a fixed-size single-element list, so callers cannot add topics to it.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList("topic_campus_profile_event");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(record.value());
            // only update events (oper type 1) of classifier or behavior profiles are handled
            if (profileInfo.getOperType().getNumber() != 1
                    || (!ProfileMessage.ProfileInfo.ProfileType.TrafficClassifierProfile.equals(
                        profileInfo.getProfileType())
                    && !ProfileMessage.ProfileInfo.ProfileType.TrafficBehaviorProfile.equals(
                        profileInfo.getProfileType()))) {
                // A null return produces no task. For example, a traffic behavior profile with
                // oper type 2, or any other profile type, is dropped here.
                return null;
            }
            return buildEscapeProfileEventTask(profileInfo);
        } catch (InvalidProtocolBufferException e) {
            // A malformed payload is logged and rethrown as a BusinessException that keeps the
            // parse error as its cause.
            LOGGER.error("Failed to parse profile event message from dmq");
            throw new BusinessException("Failed to parse profile event message from dmq", e);
        }
    }

    private ConsumerWorkTask buildEscapeProfileEventTask(ProfileMessage.ProfileInfo profileInfo) {
        LswTrafficPolicyProfileEventTask.LswTrafficPolicyProfileEventTaskBuilder builder =
            new LswTrafficPolicyProfileEventTask.LswTrafficPolicyProfileEventTaskBuilder();
        builder.setProfileInfo(profileInfo);
        return builder.build();
    }
}
