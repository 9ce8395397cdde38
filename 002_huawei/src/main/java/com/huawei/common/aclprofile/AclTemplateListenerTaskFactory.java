/*
 * Turns messages from the profile event topic into work tasks for ACL profile modifications.
 * buildConfigTask parses the record's bytes as a ProfileInfo protobuf and accepts only events that
 * are both of ACL profile type and a Modify operation. It hands the first business entry that
 * carries ACL profile info to AclTemplateListenerTask's builder, which produces the task. Other
 * events, and messages with no ACL entry, yield null. Parse and validation failures are logged and
 * rethrown as BusinessException.
 */
package com.huawei.common.aclprofile;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.AclProfileMsg.AclProfileInfo;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage.BusinessProfileInfo;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage.ProfileInfo;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acl template listener task factory
 *
 */
public class AclTemplateListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(AclTemplateListenerTaskFactory.class);

    /**
     * get topic name
     *
     * @return Collection topics
     */
    public static Collection<String> getTopicList() {
        // The factory subscribes to exactly one topic.
        String[] topics = {"topic_campus_profile_event"};
        return Arrays.asList(topics);
    }

    /**
     * buile config task
     *
     * @param record consumerRecord
     * @return consumerWorkTask
     */
    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            LOGGER.info("[RadiusTemplateListenerTaskFactory] start to build configTask");
            // parseFrom throws InvalidProtocolBufferException on malformed bytes, which the first
            // catch turns into a BusinessException.
            ProfileInfo profileMessage = ProfileInfo.parseFrom(record.value());
            // Both the type and the operation must match; any other combination returns null, so
            // no task is built for the record.
            if (profileMessage.getProfileType().equals(ProfileInfo.ProfileType.AclProfile)
                    && profileMessage.getOperType().equals(ProfileInfo.OperType.Modify)) {
                // Only the first entry holding ACL profile info produces a task; any later entries
                // in the same message are ignored.
                for (BusinessProfileInfo businessProfileMsg : profileMessage.getBusinessProfileInfoList()) {
                    if (!businessProfileMsg.hasAclProfileInfo()) {
                        continue;
                    }
                    ConsumerWorkTask configListenerTask = buildAclTempChangeConfigTask(
                            businessProfileMsg.getAclProfileInfo());
                    return configListenerTask;
                }
            } else {
                return null;
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse radius template change message from dmq");
            throw new BusinessException("Failed to parse radius template change message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build radius template change config task", e);
        }
        // Reached when the event matches but no entry has ACL info, including an empty business
        // profile list.
        return null;
    }

    private ConsumerWorkTask buildAclTempChangeConfigTask(AclProfileInfo aclProfileMsg) throws ValidatorException {
        LOGGER.info("Build buildRadiusTempChangeConfigTask begin");
        AclTemplateListenerTask.AclTemplateChangeListenerTaskBuilder builder
                = new AclTemplateListenerTask.AclTemplateChangeListenerTaskBuilder();
        builder.setAclProfileMsgChange(aclProfileMsg);
        return builder.build();
    }
}
