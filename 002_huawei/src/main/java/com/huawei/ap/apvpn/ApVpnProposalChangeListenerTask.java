/*
 * Queue-side work task that receives one VPN proposal profile and moves its processing onto a
 * separate thread. The builder stores the message on a new task, and work() checks it and submits
 * an ApVpnProposalChangeTask to a managed thread pool. work() returns without waiting, so the
 * template scan and the device push run outside the consumer thread.
 */
package com.huawei.ap.apvpn;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.cfgservice.profile.common.dmq.VpnProposalProfileMsg;
import com.huawei.campus.reliable.dmq.task.ConsumerWorkTask;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MQ消息处理任务
 * 
 */
public class ApVpnProposalChangeListenerTask extends ConsumerWorkTask {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApVpnProposalChangeListenerTask.class);

    private VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalChangeMsg;

    public VpnProposalProfileMsg.VpnProposalProfileInfo getProposalChangeMsg() {
        return vpnProposalChangeMsg;
    }

    public void setProposalChangeMsg(final VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalChangeMsgArg) {
        this.vpnProposalChangeMsg = vpnProposalChangeMsgArg;
    }

    @Override
    public void work() {
        LOGGER.info("Start to process apvpnProposal updating 4 {}.", vpnProposalChangeMsg);
        // A null message, or an id that is empty after trimming, ends the task with no work and no
        // error.
        if (null == vpnProposalChangeMsg || StringUtil.isTrimStrEmpty(vpnProposalChangeMsg.getId())) {
            return;
        }

        // The id is encoded before logging, while the name is logged as received.
        LOGGER.info("[onVpnProposalChange] ApVpnProposalChange id:{},name:{}",
                CommonEncodeForLog.commonEncodeForLog(vpnProposalChangeMsg.getId()),
                vpnProposalChangeMsg.getName());

        // 获取线程池
        ExecutorService executorService = ManagedExecutors.getInstance()
                .getThreadPool("ac_campus", "getportinfotask");
        // 新建任务，不关心执行后的结果
        ApVpnProposalChangeTask vpnProposalChangeTask = new ApVpnProposalChangeTask(vpnProposalChangeMsg);
        // 提交任务给线程池执行
        executorService.execute(vpnProposalChangeTask);
    }

    /**
     * 以Listener对象为产品构建对象
     */
    public static class VpnProposalChangeListenerTaskBuilder {
        private VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfileMsgChange;

        /**
         * 构建ApVpnProposalChangeListenerTask任务
         * 
         * @return ApVpnProposalChangeListenerTask
         * @throws ValidatorException 参数非法抛出异常
         */
        public ApVpnProposalChangeListenerTask build() throws ValidatorException {
            ApVpnProposalChangeListenerTask apVpnProposalChangeListenerTask = new ApVpnProposalChangeListenerTask();
            // Sets the field directly, so the task holds the same message instance the builder was
            // given; a builder with nothing set yields a task whose work() returns at once.
            apVpnProposalChangeListenerTask.vpnProposalChangeMsg = this.vpnProposalProfileMsgChange;
            return apVpnProposalChangeListenerTask;
        }

        public void setVpnProposalProfileMsgChange(
                VpnProposalProfileMsg.VpnProposalProfileInfo vpnProposalProfileMsgChangeArg) {
            this.vpnProposalProfileMsgChange = vpnProposalProfileMsgChangeArg;
        }
    }
}
