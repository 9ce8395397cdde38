/*
 * Parses each profile-event record into a protobuf ProfileInfo and, when it reports a modification
 * of a Softgre profile, builds a listener task from the first business entry that carries Softgre
 * data. Records of any other profile type or operation produce null instead of a task. Parse
 * failures and validation failures raised while building the task are both rethrown as
 * BusinessException, so callers only need to handle that one checked type.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.SoftgreProfileMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类功能描述: softgre模板变更监听Task工厂类
 *
 */
public class SoftgreTemplateListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(SoftgreTemplateListenerTaskFactory.class);

    /**
     * 返回监听topic名
     *
     * @return 对应监听的topic
     */
    public static Collection<String> getTopicList() {
        // A single-element list; Arrays.asList returns a fixed-size list, so callers cannot add
        // topics to it.
        return Arrays.asList("topic_campus_profile_event");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            LOGGER.info("[EscapeTemplateListenerTaskFactory] start to build configTask");
            // The record value is raw protobuf bytes, and malformed bytes raise
            // InvalidProtocolBufferException, which is caught below.
            ProfileMessage.ProfileInfo info = ProfileMessage.ProfileInfo.parseFrom(record.value());
            if (info.getProfileType().equals(ProfileMessage.ProfileInfo.ProfileType.SoftgreProfile)
                    && info.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
                // Only the first entry that has Softgre info is used, and later entries in the
                // same message are ignored; if no entry has it, the loop falls through to the null
                // return.
                for (ProfileMessage.BusinessProfileInfo infos : info.getBusinessProfileInfoList()) {
                    if (infos.hasSoftgreProfileInfo()) {
                        return buildSoftgreTempChangeConfigTask(infos.getSoftgreProfileInfo());
                    }
                }
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse softgre template change message from dmq");
            throw new BusinessException("Failed to parse softgre template change message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build softgre template change config task", e);
        }
        // Reached when the record is not a Softgre Modify event or has no Softgre entry, so
        // callers must cope with a null task.
        return null;
    }

    /**
     * Wraps the Softgre profile in the task builder; a ValidatorException from build propagates to
     * buildConfigTask, which converts it to BusinessException.
     */
    private ConsumerWorkTask buildSoftgreTempChangeConfigTask(SoftgreProfileMsg.SoftgreProfileInfo softgreProfileMsg)
            throws ValidatorException {
        LOGGER.info("Build buildSoftgreTempChangeConfigTask begin");
        SoftgreTemplateListenerTask.SoftgreTemplateChangeListenerTaskBuilder builder =
                new SoftgreTemplateListenerTask.SoftgreTemplateChangeListenerTaskBuilder();
        builder.setSoftgreProfileMsgChange(softgreProfileMsg);
        return builder.build();
    }
}
