/*
 * Merges repeated decompose requests for the same firewall VPN. submitFwVpnDecomposeEvent keeps
 * one pending FwVpnDecomposeTask per VPN ID in a static cache and schedules it on a shared
 * scheduler; later submissions only move its updateTime forward. When the task runs, it
 * reschedules itself until DELAY_TIME has passed since the last submission. It then marks itself
 * started and reads the tenant's VPN template. If the VPN is in the pre-calculation state, it
 * moves it to the calculating state and hands an IpsecVpnCalcTask to a worker pool. A task that
 * has started no longer absorbs submissions, so a new task is queued instead.
 */
package com.huawei.fw.fwvpn.task;

import com.huawei.bsp.biz.util.CollectionUtil;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.fw.fwvpn.util.FwVpnUtil;
import com.huawei.fw.fwvpn.util.IpsecVpnStateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * FW VPN分解事件的延时合并处理：同一VPN在延时内的多次提交只计算一次
 */
public final class FwVpnCloneDecomposer {

    /**
     * Maps each VPN ID to its latest task; an entry stays until that task's run finishes.
     */
    private static ConcurrentHashMap<String, FwVpnDecomposeTask> cache = new ConcurrentHashMap<>();

    private static ScheduledExecutorService scheduled;

    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(FwVpnCloneDecomposer.class);

    private static final long ONE_THOUSAND = 1000L;

    private static final long DELAY_TIME = 10000L;

    private FwVpnCloneDecomposer() {
    }

    static {
        // The managed pool is preferred; if it is null, the code falls back to a single-thread
        // scheduler, and delayed tasks then run one at a time.
        scheduled = ManagedExecutors.getInstance()
                .getScheduledThreadPool("ac_campus", "SyncTaskMonitorThreadPool");
        if (scheduled == null) {
            LOGGER.warn("get Timeout ScheduledThreadPool failed, use default single thread");
            scheduled = Executors.newSingleThreadScheduledExecutor();
        }
    }

    /**
     * Synchronized, so the check-then-update or check-then-create step is atomic across
     * submitters. Example: submissions at 0 ms and 4000 ms create one task, scheduled for 10000
     * ms, whose updateTime is 4000.
     */
    public static synchronized void submitFwVpnDecomposeEvent(String vpnId, String tenantId) {
        FwVpnDecomposeTask decomposeTask = cache.get(vpnId);
        if (decomposeTask != null && !decomposeTask.isStart) {
            //未开始，更新时间
            decomposeTask.updateTime = System.currentTimeMillis();
        } else {
            decomposeTask = new FwVpnDecomposeTask(vpnId, tenantId, System.currentTimeMillis());
            cache.put(vpnId, decomposeTask);
            scheduled.schedule(decomposeTask, DELAY_TIME,
                    TimeUnit.MILLISECONDS);
        }
    }

    static class FwVpnDecomposeTask implements Runnable {
        /**
         * VPNID
         */
        String vpnId;
        /**
         * 租户ID
         */
        String tenantId;
        /**
         * 任务是否开始执行
         */
        volatile boolean isStart;
        /**
         * 最近一次提交时间
         */
        volatile long updateTime;

        private final ExecutorService executor = ManagedExecutors.getInstance()
                .getThreadPool("ac_campus",
                        "ipsecvpncalctask");

        FwVpnDecomposeTask(String vpnId, String tenantId, long time) {
            this.vpnId = vpnId;
            this.tenantId = tenantId;
            updateTime = time;
        }

        @Override
        public void run() {
            // Remaining wait since the last submission. With updateTime 4000 and a run at 10000,
            // delay is 4000 and the task runs again 4000 ms later; a remaining delay of 300 is
            // rounded up to 1000 ms.
            long delay = DELAY_TIME + updateTime - System.currentTimeMillis();
            if (delay > 0) {
                //距最近一次提交不足延时时间，重新调度
                scheduled.schedule(this, delay > ONE_THOUSAND ? delay : ONE_THOUSAND, TimeUnit.MILLISECONDS);
                return;
            }
            try {
                // Set before decomposing, so submissions that arrive from now on create a fresh
                // task rather than being absorbed by this one.
                isStart = true;
                decompose();
            } catch (BaseException e) {
                LOGGER.error("FwVpnCloneDecomposer run failed:", e);
            } finally {
                // remove may return a newer task queued while this one ran; that task has not
                // started, so it is put back and stays in the cache.
                FwVpnDecomposeTask remove = cache.remove(vpnId);
                if (remove != null && !remove.isStart) {
                    cache.put(vpnId, remove);
                }
            }
        }

        /**
         * Reads only the first tenant template for VPN_POLICY_NAME and looks only at the VPN with
         * this task's ID. The calculation starts only when the VPN's state is PRECALC, and the
         * state is first written as CALCING.
         */
        @HWTransactional
        private void decompose() throws BaseException {
            FwVpnUtil.lockVpn(tenantId);
            BusinessConfigTemplateService configTemplateService = SpringBeanFactory
                    .getBean(BusinessConfigTemplateService.class);
            List<ConfigTemplate> configTemplates = configTemplateService.getConfigTemplates(tenantId,
                    "tenant", VPN_POLICY_NAME);
            if (!CollectionUtil.isEmpty(configTemplates) && null != configTemplates.get(0)) {
                FwvpnBusiness fwvpnBuss = (FwvpnBusiness) configTemplates.get(0).getConfigContent();
                List<Fwvpn> fwvpns = fwvpnBuss.getFwvpn();
                for (Fwvpn fwvpn : fwvpns) {
                    if (!vpnId.equals(fwvpn.getId())) {
                        continue;
                    }
                    if (Fwvpn.VpnState.PRECALC.getIntValue() == fwvpn.getVpnState().getIntValue()) {
                        //仅在预计算状态计算ipsec vpn
                        Map<String, Fwvpn.VpnState> vpnStateMap = new HashMap<>();
                        vpnStateMap.put(fwvpn.getId(), Fwvpn.VpnState.CALCING);
                        IpsecVpnStateUtil.INSTANCE.updateVpnstate2Template(vpnStateMap, tenantId);
                        LOGGER.info("Start IpsecVpnCalcTask! vpnId: {}", fwvpn.getId());
                        executor.execute(new IpsecVpnCalcTask(buildConfigObject(tenantId), fwvpn, fwvpnBuss,fwvpn));
                    }
                    break;
                }
            }
        }

        /**
         * Describes the calculation as an "update" of the FW VPN policy for the tenant.
         */
        private ConfigObject buildConfigObject(String tenantId) {
            ConfigObject configObject = new ConfigObject();
            configObject.setPolicyIdentifier(VPN_POLICY_NAME);
            configObject.setOperation("update");
            configObject.setTenantId(tenantId);
            return configObject;
        }
    }

    public static final String VPN_POLICY_NAME = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness";


}
