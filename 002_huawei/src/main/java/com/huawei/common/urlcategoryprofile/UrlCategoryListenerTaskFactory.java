/*
 * Turns DMQ records from the profile-event topic into URL category listener tasks. buildConfigTask
 * decodes the record as a protobuf ProfileInfo and returns null for profile types other than
 * UrlCategoryProfile. Otherwise it builds a task from the first business profile entry that
 * carries URL category info, together with the message's operation type. Parse and build failures
 * are rethrown as BusinessException.
 */
package com.huawei.common.urlcategoryprofile;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.UrlCategoryMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UrlCategoryListenerTaskFactory
 */
public class UrlCategoryListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(UrlCategoryListenerTaskFactory.class);

    /**
     * 获取主题列表
     *
     * @return 主题列表
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList("topic_campus_profile_event");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(record.value());

            // Null means no task is made for this record.
            if (!profileInfo.getProfileType().equals(ProfileMessage.ProfileInfo.ProfileType.UrlCategoryProfile)) {
                return null;
            }

            // Only the first matching entry becomes a task; later entries are not looked at, and
            // an empty list yields null.
            for (ProfileMessage.BusinessProfileInfo businessProfileInfo
                : profileInfo.getBusinessProfileInfoList()) {
                if (null != businessProfileInfo.getUrlCategoryInfo()) {
                    return buildUrlCateChangeConfigTask(businessProfileInfo.getUrlCategoryInfo(),
                        profileInfo.getOperType());
                }
            }

            return null;
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse radius template change message from dmq");
            throw new BusinessException("Failed to parse radius template change message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build radius template change config task", e);
        }
    }

    /**
     * Fills the task builder with the category info and operation type and builds the task.
     */
    private ConsumerWorkTask buildUrlCateChangeConfigTask(UrlCategoryMsg.UrlCategoryInfo aclProfileMsg,
        ProfileMessage.ProfileInfo.OperType operType) throws ValidatorException {
        UrlCategoryListenerTask.UrlCategoryChangeListenerTaskBuilder builder =
            new UrlCategoryListenerTask.UrlCategoryChangeListenerTaskBuilder();
        builder.setUrlMsgChange(aclProfileMsg);
        builder.setOperType(operType);
        return builder.build();
    }
}
