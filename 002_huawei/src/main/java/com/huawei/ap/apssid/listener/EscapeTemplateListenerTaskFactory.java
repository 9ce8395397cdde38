/*
 * Turns profile-event queue records into EscapeTemplateListenerTask work. buildConfigTask parses
 * the record bytes as a ProfileInfo protobuf. It returns null unless the profile type is
 * EscapeProfile and the operation is Modify. It then builds a task from the first business profile
 * entry that carries escape profile info, or returns null if no entry does. Parse errors and
 * validation errors are both logged and rethrown as BusinessException with the cause attached.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.ap.apssid.listener.EscapeTemplateListenerTask.EscapeTemplateChangeListenerTaskBuilder;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.EscapeProfileMsg.EscapeProfileInfo;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage.BusinessProfileInfo;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage.ProfileInfo;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage.ProfileInfo.OperType;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage.ProfileInfo.ProfileType;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 监听模板变化
 */
public class EscapeTemplateListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(EscapeTemplateListenerTaskFactory.class);

    /**
     * Topic returned by getTopicList for subscribing this factory.
     */
    private static final String TEMPLATE_CHANGE_TOPIC = "topic_campus_profile_event";

    public static Collection<String> getTopicList() {
        return Arrays.asList(TEMPLATE_CHANGE_TOPIC);
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        ProfileInfo profileInfo;
        try {
            LOGGER.info("[EscapeTemplateListenerTaskFactory] start to build configTask");
            profileInfo = ProfileInfo.parseFrom(record.value());
            // Both conditions must hold. For example, a Modify on another profile type, or any
            // other operation on an escape profile, yields no task.
            if (!profileInfo.getProfileType().equals(ProfileType.EscapeProfile)
                    || !profileInfo.getOperType().equals(OperType.Modify)) {
                return null;
            }
            // The return inside the loop means only the first entry with escape info is used. With
            // entries [no info, A, B], only A becomes a task and B is ignored.
            for (BusinessProfileInfo profileMsg : profileInfo.getBusinessProfileInfoList()){
                if (!profileMsg.hasEscapeProfileInfo()){
                    continue;
                }
                // 构建配置变更任务
                return buildEscapeTempChangeConfigTask(profileMsg.getEscapeProfileInfo());
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse escape template change message from dmq");
            throw new BusinessException("Failed to parse escape template change message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build escape template change config task", e);
        }
        // Reached when the entry list is empty or no entry has escape profile info.
        return null;
    }

    private ConsumerWorkTask buildEscapeTempChangeConfigTask(EscapeProfileInfo escapeProfileInfo)
            throws ValidatorException {
        LOGGER.info("Build buildEscapeTempChangeConfigTask begin");
        // A fresh builder is used per record, so no message is carried over from an earlier
        // record.
        EscapeTemplateChangeListenerTaskBuilder escapeTemplateChangeListenerTaskBuilder =
                new EscapeTemplateChangeListenerTaskBuilder();
        escapeTemplateChangeListenerTaskBuilder.setEscapeProfileMsgChange(escapeProfileInfo);
        return escapeTemplateChangeListenerTaskBuilder.build();
    }
}
