/*
 * Message-queue consumer task that takes one VPN proposal profile change and hands it to a
 * VpnProposalChangeTask on a managed thread pool. The message is put in place by
 * VpnProposalChangeListenerTaskBuilder or by the setter before work runs. work only checks the
 * message and submits it, so the real processing happens asynchronously after work returns.
 */
package com.huawei.fw.fwvpn;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.profile.common.dmq.VpnProposalProfileMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.fw.fwvpn.task.VpnProposalChangeTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VpnProposalChangeListenerTask
 */
public class VpnProposalChangeListenerTask extends ConsumerWorkTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(VpnProposalChangeListenerTask.class);

    /**
     * Change message held by this task. It may be null, and then work does nothing beyond its
     * first log line.
     */
    private VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalChangeMsg;

    /**
     * get vpn proposal Change Message
     *
     * @return vpnProposalChangeMsg
     */
    public VpnProposalProfileMsg.VpnProposalProfileInfo getAclChangeMsg() {
        return vpnProposalChangeMsg;
    }

    /**
     * set vpn proposal Change Message
     *
     * @param changeMsg vpn proposal change message
     */
    public void setAclChangeMsg(VpnProposalProfileMsg.VpnProposalProfileInfo changeMsg) {
        vpnProposalChangeMsg = changeMsg;
    }

    @Override
    public void work() {
        // The whole message object is logged before any check, so a null message also appears
        // here.
        LOGGER.info("Start to process vpnProposal updating 4 {}.", vpnProposalChangeMsg);

        // Nothing is submitted when the message is missing or when its id is empty after trimming.
        if (null != vpnProposalChangeMsg && !StringUtil.isTrimStrEmpty(vpnProposalChangeMsg.getId())) {
            // The id is encoded for the log, while the name is logged as received.
            LOGGER.info("[onVpnProposalChange] VpnProposalChange id:{},name:{}",
                    CommonEncodeForLog.commonEncodeForLog(vpnProposalChangeMsg.getId()),
                    vpnProposalChangeMsg.getName());

            // The pool is looked up by these two fixed names on every run.
            ExecutorService executor =
                    ManagedExecutors.getInstance().getThreadPool("ac_campus", "getportinfotask");
            VpnProposalChangeTask vpnProposalChangeTask = new VpnProposalChangeTask(vpnProposalChangeMsg);
            // execute returns at once. Any failure inside VpnProposalChangeTask happens on a pool
            // thread and does not reach this consumer task.
            executor.execute(vpnProposalChangeTask);
        }
    }

    /**
     * vpn proposal change listener task builder
     */
    public static class VpnProposalChangeListenerTaskBuilder {

        /**
         * Message placed into each task this builder creates; tasks built after the same set all
         * share this message object.
         */
        private VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfileMsgChange;

        /**
         * Build vpn proposal change listener task
         *
         * @return vpn proposal change listener task
         * @throws ValidatorException ValidatorException
         */
        public VpnProposalChangeListenerTask build() throws ValidatorException {
            // No check is made here: the message goes straight into the new task's field, even
            // when it is null.
            VpnProposalChangeListenerTask task = new VpnProposalChangeListenerTask();
            task.vpnProposalChangeMsg = vpnProposalProfileMsgChange;
            return task;
        }

        /**
         * Set vpn Proposal Profile Message Change
         *
         * @param vpnProposalProfileMsgChange VpnProposalProfileMsg.VpnProposalProfileInfo
         */
        public void setVpnProposalProfileMsgChange(
                VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfileMsgChange) {
            this.vpnProposalProfileMsgChange = vpnProposalProfileMsgChange;
        }
    }
}
