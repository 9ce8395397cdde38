/*
 * Turns raw messages from the profile event topic into ProfileListenerTask instances.
 * buildConfigTask decodes the protobuf ProfileInfo from the record bytes. Only Modify operations
 * on TACACS or RADIUS server profiles yield a task, and its id and tenant come from the first
 * business entry that holds matching server info. Every other message yields null. A decoding
 * failure is logged and rethrown as BusinessException.
 */
package com.huawei.common.devicemgrauth;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.RadiusServerProfileMsg;
import com.huawei.campus.cfgservice.profile.common.dmq.TacacsServerMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileListenerTaskFactory.class);

    /**
     * 设置监听topic
     *
     * @return Collection<String>
     */
    public static Collection<String> getTopicList() {
        // The only topic this factory listens on. Arrays.asList returns a fixed-size list.
        return Arrays.asList("topic_campus_profile_event");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        // Converts the checked protobuf parse failure into the BusinessException that the
        // interface method declares.
        try {
            return getConsumerWorkTask(record);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse template change message from dmq");
            throw new BusinessException("Failed to parse template change message from dmq", e);
        }
    }
    private ConsumerWorkTask getConsumerWorkTask(IConsumerRecord<String, byte[]> record) throws InvalidProtocolBufferException {
        ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(record.value());
        // Any operation other than Modify returns null, so no task is built for it.
        if (!profileInfo.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
            return null;
        }

        // The loop returns on the first entry that has TACACS info. For example, if entries two
        // and three both carry it, only entry two's id and tenant are used.
        if (profileInfo.getProfileType().equals(ProfileMessage.ProfileInfo.ProfileType.TacacsServerProfile)) {
            for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profileInfo.getBusinessProfileInfoList()) {
                if (businessProfileInfo.hasTacacsServerInfo()) {
                    TacacsServerMsg.TacacsServerInfo tacacsServerMsg = businessProfileInfo.getTacacsServerInfo();
                    return buildChangeConfigTask(tacacsServerMsg.getId(), tacacsServerMsg.getTenantId(), "tacacs");
                }
            }
        }

        // A TACACS-typed message whose entries lack TACACS info fails this check as well, because
        // the profile type differs, and ends at the null return below.
        if (profileInfo.getProfileType().equals(ProfileMessage.ProfileInfo.ProfileType.RadiusServerProfile)) {
            for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profileInfo.getBusinessProfileInfoList()) {
                if (businessProfileInfo.hasRadiusServerProfileInfo()) {
                    RadiusServerProfileMsg.RadiusServerProfileInfo radiusServerProfileMsg = businessProfileInfo.getRadiusServerProfileInfo();
                    return buildChangeConfigTask(radiusServerProfileMsg.getId(), radiusServerProfileMsg.getTenantId(), "radius");
                }
            }
        }
        return null;
    }

    /**
     * The auth type passed here becomes the task's authType, which the task writes into the
     * request body it sends.
     */
    private ConsumerWorkTask buildChangeConfigTask(String id, String tenantId, String authType) {
        ProfileListenerTask.ChangeListenerTaskBuilder builder = new ProfileListenerTask.ChangeListenerTaskBuilder();
        builder.setProfileId(id);
        builder.setTenantId(tenantId);
        builder.setAuthType(authType);
        return builder.build();
    }
}
