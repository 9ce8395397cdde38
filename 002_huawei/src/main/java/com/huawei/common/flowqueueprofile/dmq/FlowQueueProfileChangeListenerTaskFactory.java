/*
 * Turns records from the profile event topic into flow queue profile change tasks. Each record
 * value is parsed as a protobuf ProfileInfo. Only a Modify operation on a FlowQueueProfile passes,
 * and the first business entry that carries flow queue data goes to the task builder. Any other
 * record, or one that fails to parse, yields null, so no task is built for it.
 */
package com.huawei.common.flowqueueprofile.dmq;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.FlowQueueProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.common.flowqueueprofile.task.FlowQueueProfileChangeListenerTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FlowQueueProfileChangeListenerTaskFactory
 */
public class FlowQueueProfileChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(FlowQueueProfileChangeListenerTaskFactory.class);

    /**
     * Lists the one topic whose records this factory expects.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList("topic_campus_profile_event");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord)
        throws BusinessException {
        try {
            LOGGER.info("FlowQueueProfileChangeListenerTaskFactory start to build FlowQueueProfile change task");
            byte[] stringBytes = consumerRecord.value();
            ProfileMessage.ProfileInfo profile = ProfileMessage.ProfileInfo.parseFrom(stringBytes);
            // Both checks must pass. A Modify on another profile type, or any other operation on a
            // FlowQueueProfile, falls through to the null return.
            if (profile.getProfileType().equals(ProfileMessage.ProfileInfo.ProfileType.FlowQueueProfile)
                && profile.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
                // The loop returns on the first entry that has flow queue data, so later entries
                // in the same message are never used.
                for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profile.getBusinessProfileInfoList()) {
                    FlowQueueProfileMsg.FlowQueueProfileInfo flowQueueProfileInfo =
                        businessProfileInfo.getFlowQueueProfileInfo();
                    // Protobuf getters return a default instance when a field is absent, so the
                    // read above does not fail. Entries without the field are skipped here.
                    if (!businessProfileInfo.hasFlowQueueProfileInfo()) {
                        continue;
                    }
                    LOGGER.info("FlowQueueProfileChangeListenerTaskFactory flowQueueProfileInfo={}",
                        flowQueueProfileInfo);
                    return buildChangeListenerTask(flowQueueProfileInfo);
                }
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("fail to build FlowQueueProfileChangeListenerTask", e);
        }
        return null;
    }

    /**
     * The builder does the conversion into FlowQueueProfileConfig inside its build step, so the
     * task receives a ready model.
     */
    private ConsumerWorkTask buildChangeListenerTask(FlowQueueProfileMsg.FlowQueueProfileInfo flowQueueProfileInfo) {
        FlowQueueProfileChangeListenerTask.FlowQueueProfileChangeListenerTaskBuilder taskBuilder
            = new FlowQueueProfileChangeListenerTask.FlowQueueProfileChangeListenerTaskBuilder();
        taskBuilder.setFlowQueueProfileInfo(flowQueueProfileInfo);
        return taskBuilder.build();
    }
}
