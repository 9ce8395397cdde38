/*
 * Turns messages from the profile event topic into custom app change tasks. buildConfigTask parses
 * the record's bytes as a ProfileInfo protobuf and keeps only messages whose operation type number
 * is 1 and whose profile type is CustomAppProfile. It takes the custom app info from the first
 * business profile entry and wraps the config built from it in a CustomAppChangeListenerTask.
 * Every rejected or unparsable message yields null instead of a task.
 */
package com.huawei.common.customapp.dmq;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.CustomAppProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.common.customapp.task.CustomAppChangeListenerTask;
import com.huawei.common.customapp.util.CustomAppMgrUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * custom app配置发生变化监听器
 *
 */
public class CustomAppChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(CustomAppChangeListenerTaskFactory.class);

    /**
     * 获取custom app配置消息消息
     *
     * @return List
     */
    public static Collection<String> getTopicList() {
        // The one topic this factory consumes; Arrays.asList returns a fixed-size list.
        return Arrays.asList("topic_campus_profile_event");
    }

    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> consumerRecord) throws BusinessException {
        try {
            LOGGER.info("start to build customapp change task");
            // Bytes that are not a valid ProfileInfo throw InvalidProtocolBufferException, which
            // is caught below, logged, and turned into a null result.
            ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(consumerRecord.value());
            if (profileInfo == null) {
                LOGGER.info("profileInfo is null");
                return null;
            }

            // 1 表示更新操作
            if (1 != profileInfo.getOperType().getNumber()
                    || !ProfileMessage.ProfileInfo.ProfileType.CustomAppProfile.equals(profileInfo.getProfileType())) {
                LOGGER.info("msg is not customapp change");
                return null;
            }

            // Only the first business profile entry is read, and any later entries in the same
            // message are ignored. An empty list leaves the Optional empty.
            Optional<CustomAppProfileMsg.CustomAppProfileInfo> customAppProfileInfoOptional =
                    Optional.ofNullable(profileInfo.getBusinessProfileInfoList())
                            .orElseGet(ArrayList::new)
                            .stream()
                            .findFirst()
                            .map(info -> info.getCustomAppProfileInfo());

            if (!customAppProfileInfoOptional.isPresent()) {
                LOGGER.info("customAppProfileInfo is null");
                return null;
            }

            CustomAppProfileMsg.CustomAppProfileInfo customAppProfileInfo = customAppProfileInfoOptional.get();
            LOGGER.info("customAppProfileInfo is \uff1a{}", customAppProfileInfo);
            return new CustomAppChangeListenerTask(CustomAppMgrUtil.buildCustomAppConfig(customAppProfileInfo));
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("fail to build CustomAppChangeListenerTask", e);
            return null;
        }
    }
}
