/*
 * Turns raw profile-event records from a message queue into VpnProposalChangeListenerTask
 * instances. buildConfigTask parses the record bytes as a protobuf ProfileInfo and keeps only VPN
 * proposal profile modifications. It hands the first business entry that carries proposal data to
 * a task builder, and any other record yields null. getTopicList gives the one topic these records
 * are read from.
 */
package com.huawei.fw.fwvpn;

import com.google.protobuf.InvalidProtocolBufferException;
import com.huawei.campus.acm.cfgframework.base.listener.ConfigBaseMqListenerTaskFactory;
import com.huawei.campus.cfgservice.profile.common.dmq.ProfileMessage;
import com.huawei.campus.cfgservice.profile.common.dmq.VpnProposalProfileMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.cloudsop.mq.api.consumer.IConsumerRecord;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VpnProposalChangeListenerTaskFactory
 */
public class VpnProposalChangeListenerTaskFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(VpnProposalChangeListenerTaskFactory.class);

    public static Collection<String> getTopicList() {
        // Arrays.asList returns a fixed-size list, so callers cannot add topics to it.
        return Arrays.asList("topic_campus_profile_event");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> record) throws BusinessException {
        try {
            LOGGER.info("[VpnProposalChangeListenerTaskFactory] start to build configTask");

            // Bytes that are not a valid ProfileInfo throw InvalidProtocolBufferException, which
            // is wrapped in a BusinessException below.
            ProfileMessage.ProfileInfo profileInfo = ProfileMessage.ProfileInfo.parseFrom(record.value());

            // Both the profile type and the operation must match; any other type or operation type
            // falls through to return null.
            if (profileInfo.getProfileType().equals(ProfileMessage.ProfileInfo.ProfileType.VpnProposalProfile)
                    && profileInfo.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
                // Only the first entry carrying proposal info is turned into a task; later ones are ignored.
                for (ProfileMessage.BusinessProfileInfo businessProfileInfo : profileInfo.getBusinessProfileInfoList()) {
                    if (!businessProfileInfo.hasVpnProposalProfileInfo()) {
                        continue;
                    }
                    return buildVpnProposalChangeConfigTask(businessProfileInfo.getVpnProposalProfileInfo());
                }
            }
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse radius template change message from dmq");
            // The parse failure is kept as the cause of the BusinessException.
            throw new BusinessException("Failed to parse radius template change message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            // The builder's ValidatorException is likewise kept as the cause.
            throw new BusinessException("Failed to build radius template change config task", e);
        }
        // Reached for records of another type or operation, and for Modify records with no entry
        // holding proposal info.
        return null;
    }


    private ConsumerWorkTask buildVpnProposalChangeConfigTask(VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfileMsg) throws ValidatorException {
        LOGGER.info("Build buildVpnProposalChangeConfigTask begin");
        // A new builder is made for each record, so no builder state carries over between records.
        VpnProposalChangeListenerTask.VpnProposalChangeListenerTaskBuilder builder
                = new  VpnProposalChangeListenerTask.VpnProposalChangeListenerTaskBuilder();
        builder.setVpnProposalProfileMsgChange(vpnProposalProfileMsg);
        return builder.build();
    }

}
