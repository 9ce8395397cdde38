/*
 * Turns profile-event messages from the message queue into work tasks for VPN proposal changes.
 * buildConfigTask parses the record's bytes as a ProfileInfo protobuf and keeps only Modify
 * operations on VpnProposalProfile profiles. It then hands the first business entry that carries
 * proposal info to the builder of ApVpnProposalChangeListenerTask. Parse failures and validation
 * failures are both logged and rethrown as BusinessException.
 */
package com.huawei.ap.apvpn;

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
 * 监听vpnproposal下发
 *
 */
public class ApVpnProposalChangeListenerFactory implements ConfigBaseMqListenerTaskFactory {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApVpnProposalChangeListenerFactory.class);

    /**
     * 白名单，匹配Mq中的topic
     * 
     * @return 监听的topic列表
     */
    public static Collection<String> getTopicList() {
        // Returns a one-element list holding the single topic name this factory is registered for.
        return Arrays.asList("topic_campus_profile_event");
    }

    @Override
    public ConsumerWorkTask buildConfigTask(IConsumerRecord<String, byte[]> iConsumerRecord)
            throws BusinessException {
        try {
            LOGGER.info("[ApVpnProposalChangeListenerFactory] start to build configTask");
            // Throws InvalidProtocolBufferException when the bytes are not a valid ProfileInfo;
            // that case is handled by the first catch below.
            ProfileMessage.ProfileInfo profileMsgInfo = ProfileMessage.ProfileInfo.parseFrom(iConsumerRecord.value());
            // Any other profile type, or any operation other than Modify, yields null, meaning no
            // task is built for this record.
            if (!profileMsgInfo.getProfileType().equals(ProfileMessage.ProfileInfo.ProfileType.VpnProposalProfile)
                    || !profileMsgInfo.getOperType().equals(ProfileMessage.ProfileInfo.OperType.Modify)) {
                return null;
            }
            // Only the first entry that has proposal info produces a task, and later entries in
            // the same message are ignored; if no entry has it, null is returned after the loop.
            for (ProfileMessage.BusinessProfileInfo info : profileMsgInfo.getBusinessProfileInfoList()) {
                if (info.hasVpnProposalProfileInfo()) {
                    return buildVpnProposalChangeConfigTask(info.getVpnProposalProfileInfo());
                }
            }
            return null;
        } catch (InvalidProtocolBufferException e) {
            LOGGER.error("Failed to parse VpnProposal template change message from dmq");
            // The parse exception is kept as the cause of the BusinessException.
            throw new BusinessException("Failed to parse VpnProposal template change message from dmq", e);
        } catch (ValidatorException e) {
            LOGGER.error("Catch an validate exception", e);
            throw new BusinessException("Failed to build VpnProposal template change config task", e);
        }
    }


    /**
     * 定制化创建任务
     * 
     * @param vpnProposalProfileMsg 消息
     * @throws ValidatorException 非法请求异常
     * @return 任务
     */
    private ConsumerWorkTask buildVpnProposalChangeConfigTask(
            VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfileMsg)
             throws ValidatorException {
        LOGGER.info("Build buildApVpnProposalChangeConfigTask begin");
        // The builder only stores the message, so the returned task does nothing until its work()
        // is called.
        ApVpnProposalChangeListenerTask.VpnProposalChangeListenerTaskBuilder builder =
                new ApVpnProposalChangeListenerTask.VpnProposalChangeListenerTaskBuilder();
        builder.setVpnProposalProfileMsgChange(vpnProposalProfileMsg);
        return builder.build();
    }
}
