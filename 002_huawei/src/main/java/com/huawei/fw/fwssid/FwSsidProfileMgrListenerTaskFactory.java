/*
 * Turns profile-event records from the message queue into work tasks that apply a changed RADIUS
 * server profile to FwSsid configurations. getTopicList names the one topic this factory handles.
 * buildConfigTask decodes each record's bytes as a ProfileInfo protobuf message and passes RADIUS
 * profiles to buildRadiusConfigTask. That method wraps the embedded RADIUS profile in an
 * FwSsidRadiusListenTask through its builder. A null return means the record produces no task.
 */
package com.huawei.fw.fwssid;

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

/**
 * FwSsid TaskFactory
 * 
 */
public class FwSsidProfileMgrListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(FwSsidProfileMgrListenerTaskFactory.class);

    /**
     * 设置相应的topic过滤消息
     * 
     * @return Collection<String>
     */
    public static Collection<String> getTopicList() {
        return Arrays.asList("topic_campus_profile_event");
    }

    /**
     * A parse failure is logged and rethrown as BusinessException. A ValidatorException from task
     * building is wrapped the same way, so callers see only BusinessException from this method.
     */
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            final ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(record.value());
            // Any profile type other than RadiusServerProfile yields null, and the record is
            // skipped.
            if (profileInfo.getProfileType() != ProfileMessage.ProfileInfo.ProfileType.RadiusServerProfile) {
                return null;
            }
            return buildRadiusConfigTask(profileInfo);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse profile task message from dmq");
            throw new BusinessException("Failed to parse profile task message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build radius task", e);
        }
    }

    private ConsumerWorkTask buildRadiusConfigTask(ProfileMessage.ProfileInfo profileInfo) throws ValidatorException {
        // Only Modify operations produce a task. The first business profile that carries RADIUS
        // server info is used and any later ones are ignored. Deletes, creates and modifies
        // without RADIUS info all return null.
        if (profileInfo.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
            for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profileInfo.getBusinessProfileInfoList()) {
                if (businessProfileInfo.hasRadiusServerProfileInfo()) {
                    LOGGER.info("Build buildRadiusListenerTask begin");
                    FwSsidRadiusListenTask.FwSsidRadiusListenerTaskBuilder fwSsidProfileMgrListener =
                            new FwSsidRadiusListenTask.FwSsidRadiusListenerTaskBuilder();
                    fwSsidProfileMgrListener
                            .setRadiusServerProfileInfo(businessProfileInfo.getRadiusServerProfileInfo());
                    return fwSsidProfileMgrListener.build();
                }
            }
        }
        return null;
    }
}
