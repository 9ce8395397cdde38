/*
 * Turns each message on the profile event topic into a work task: the payload is parsed as a
 * ProfileInfo protobuf and, by profile type, handed to a builder for RADIUS, portal or time-range
 * changes. Each builder reacts only to Modify operations and builds from the first matching
 * business entry. Other types, other operations, or payloads without such an entry yield null.
 * Parse and validation failures are logged and rethrown as BusinessException.
 */
package com.huawei.ap.apssid.listener;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApSsidProfileMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidProfileMgrListenerTaskFactory.class);

    /**
     * The single topic this factory handles; buildConfigTask parses each of its records as a
     * ProfileInfo.
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList(new String[] {"topic_campus_profile_event"});
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> message) throws BusinessException {
        try {
            // The whole record value is the protobuf payload; bytes that do not parse go to the
            // InvalidProtocolBufferException branch.
            ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(message.value());
            ConsumerWorkTask task;
            // RADIUS and portal return straight from their builder, while time range goes through
            // task; any other type gives null, so callers must accept a null task.
            switch (profileInfo.getProfileType()) {
                case RadiusServerProfile:
                    return buildRadiusConfigTask(profileInfo);
                case PortalServerProfile:
                    return buildPortalConfigTask(profileInfo);
                case TimeRangeProfile:
                    task = buildTimeConfigTask(profileInfo);
                    break;
                default:
                    task = null;
            }
            return task;
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse profile task message from dmq");
            throw new BusinessException("Failed to parse profile task message from dmq", e);
        } catch (ValidatorException vue) {
            LOGGER.error("Catch an validate exception", vue);
            throw new BusinessException("Failed to build radius task", vue);
        }
    }

    /**
     * 构建任务
     * @param profileInfo
     *            ProfileInfo
     * @return ConsumerWorkTask
     * @throws ValidatorException
     *             ValidatorException
     */
    private ConsumerWorkTask buildRadiusConfigTask(ProfileMessage.ProfileInfo profileInfo) throws ValidatorException {
        if (profileInfo.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
            // Only the first entry that carries RADIUS server info builds a task and the rest are
            // ignored.
            for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profileInfo.getBusinessProfileInfoList()) {
                if (businessProfileInfo.hasRadiusServerProfileInfo()) {
                    LOGGER.info("Build buildRadiusListenerTask begin");
                    ApSsidRadiusListenerTask.ApSsidRadiusListenerTaskBuilder builder = new ApSsidRadiusListenerTask.ApSsidRadiusListenerTaskBuilder();
                    builder.setRadiusServerProfileInfo(businessProfileInfo.getRadiusServerProfileInfo());
                    return builder.build();
                }
            }
        }
        // Reached for operations other than Modify, or when no entry carries RADIUS server info.
        return null;
    }

    private ConsumerWorkTask buildPortalConfigTask(ProfileMessage.ProfileInfo profileInfo) throws ValidatorException {
        // Same rule as the RADIUS builder: only Modify, and only the first entry with portal
        // server info is used, so a message with several portal entries yields one task.
        if (profileInfo.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
            for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profileInfo.getBusinessProfileInfoList()) {
                if (businessProfileInfo.hasPortalServerProfileInfo()) {
                    LOGGER.info("Build buildPortalListenerTask begin");
                    ApSsidPortalListenerTask.ApSsidPortalListenerTaskBuilder builder = new ApSsidPortalListenerTask.ApSsidPortalListenerTaskBuilder();
                    builder.setPortalServerProfileInfo(businessProfileInfo.getPortalServerProfileInfo());
                    return builder.build();
                }
            }
        }
        return null;
    }

    /**
     * 构建任务
     * @param profileInfo
     *            ProfileInfo
     * @return ConsumerWorkTask
     * @throws ValidatorException
     *             ValidatorException
     */
    private ConsumerWorkTask buildTimeConfigTask(ProfileMessage.ProfileInfo profileInfo) throws ValidatorException {
        // Time-range variant of the same rule, keyed on the timerange profile info.
        if (profileInfo.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
            for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profileInfo.getBusinessProfileInfoList()) {
                if (businessProfileInfo.hasTimerangeProfileInfo()) {
                    LOGGER.info("Build buildTimeListenerTask begin");
                    ApSsidTimeTemplateListenerTask.ApSsidTimeListenerTaskBuilder builder = new ApSsidTimeTemplateListenerTask.ApSsidTimeListenerTaskBuilder();
                    builder.setTimerangeProfileInfo(businessProfileInfo.getTimerangeProfileInfo());
                    return builder.build();
                }
            }
        }
        return null;
    }

}
