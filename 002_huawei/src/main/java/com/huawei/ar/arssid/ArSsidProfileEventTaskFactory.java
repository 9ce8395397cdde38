/*
 * Turns messages from a single profile event topic into consumer work tasks. buildConfigTask
 * decodes each record's bytes as a ProfileInfo protobuf and passes it to the escape task builder
 * only when the operation type number is 1 and the profile is an escape profile. Every other
 * decoded message yields null, and bytes that cannot be decoded become a BusinessException.
 */
package com.huawei.ar.arssid;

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

public class ArSsidProfileEventTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArSsidProfileEventTaskFactory.class);

    /**
     * topicList
     *
     * @return topicList
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList("topic_campus_profile_event");
    }

    /**
     * buildConfigTask
     *
     * @param record record
     * @return buildConfigTask
     * @throws BusinessException BusinessException
     */
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(record.value());
            // Both checks must pass. A message with another operation type number, or type 1 for a
            // different profile type, falls through to the null return.
            if (1 == profileInfo.getOperType().getNumber()) {
                if (ProfileMessage.ProfileInfo.ProfileType.EscapeProfile.equals(profileInfo.getProfileType())) {
                    return buildEscapeProfileEventTask(profileInfo);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse profile event message from dmq");
            // The parse cause is kept inside the wrapped exception, while the log line carries
            // only a fixed text.
            throw new BusinessException("Failed to parse profile event message from dmq", e);
        }
        return null;
    }

    private ConsumerWorkTask buildEscapeProfileEventTask(ProfileMessage.ProfileInfo profileInfo) {
        ArSsidProfileEventTask.ArSsidProfileEventTaskBuilder builder = new ArSsidProfileEventTask.ArSsidProfileEventTaskBuilder();
        builder.setProfileInfo(profileInfo);
        return builder.build();
    }
}
