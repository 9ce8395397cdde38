/*
 * Runs one security access deployment in the background and records its progress as deploy status.
 * run marks the model Sending, refreshes the cache, and starts a distributed transaction driven by
 * MgrOrchCreateRule, blocking until it ends. It then records per-device failures, sets the final
 * status and notifies the port callback for the fabric. Any BaseException, interruption, execution
 * failure or runtime exception along the way becomes a Failed status with a readable reason, and
 * none of them propagates out of run.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.task;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.security.access.model.mgrorch.api.IDevPortsCallBack;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.impl.MgrOrchServiceUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccUpdateProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccUpdateStateProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.rule.MgrOrchCreateRule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * MgrSecurityAccessDepolyTask
 *
 */
public class MgrSecurityAccessDepolyTask implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(MgrSecurityAccessDepolyTask.class);
    /**
     * Inputs fixed at construction and handed unchanged to the status, cache and transaction
     * calls; the task keeps no other state.
     */
    private final CreateSecuAccModel createSecuAccModel;
    private final Set<String> accessDevIds;
    private final Map<String, String> oldSsidAuthenProfile;

    public MgrSecurityAccessDepolyTask(CreateSecuAccModel createSecuAccModel,
                                       Set<String> accessDevIds,
                                       Map<String, String> oldSsidAuthenProfile) {
        this.createSecuAccModel = createSecuAccModel;
        this.accessDevIds = accessDevIds;
        this.oldSsidAuthenProfile = oldSsidAuthenProfile;
    }

    @Override
    public void run() {
        try {
            log.info("begin to deploy mgr {}", this.createSecuAccModel);
            SecuAccUpdateProcess.INSTANCE.updateDeployStatus(this.createSecuAccModel, null, "Sending", null);
            // The cache is refreshed before the transaction starts, using the device ids and
            // previous SSID authentication profiles given to the constructor.
            MgrOrchServiceUtil.updateCache(this.createSecuAccModel.getMgrOrchModel(), this.accessDevIds,
                    this.oldSsidAuthenProfile);
            Future<RpcResult<MgrOrchModel>> createfuture = DistributeTransactionUtil
                    .createAndStartDtInstance("security-access",
                            null, null, MgrOrchCreateRule.class, this.createSecuAccModel);
            // A null future and an unsuccessful result both count as failure; get() waits for the
            // transaction, so this thread blocks until it completes.
            if (null == createfuture || !createfuture.get().isSuccessful()) {
                log.error("config mgrorch failed.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }

            // update the device config state
            Map<String, String> devMapReason = this.createSecuAccModel.getDeviceMapRason();
            log.info("devMapReason are {}", devMapReason);
            // Only devices with a recorded reason are marked Failed; an empty map skips this step.
            if (!CollectionUtil.isMapEmpty(devMapReason)) {
                SecuAccUpdateStateProcess.INSTANCE.updateStates(devMapReason, "Failed");
            }

            // Only the first edge device's manager count decides the outcome: zero stores a null
            // status and any other count stores Success. An empty edge device list throws here and
            // ends in the Failed branch below.
            if (this.createSecuAccModel.getMgrOrchModel().getEdgeDevs().get(0).getMgrDevNum() == 0) {
                SecuAccUpdateProcess.INSTANCE.updateDeployStatus(this.createSecuAccModel, null, null, null);
            } else {
                SecuAccUpdateProcess.INSTANCE.updateDeployStatus(this.createSecuAccModel, null, "Success", null);
            }

            log.info("Publish mgr orch changed.");
            // The callback bean is fetched from the Spring context on each run and told which
            // fabric changed.
            IDevPortsCallBack devPortsCallBack = SpringBeanFactory.getBean(IDevPortsCallBack.class);
            devPortsCallBack.notifyDefaultVNForAuthPortChg(this.createSecuAccModel.getMgrOrchModel().getFabricId());
        } catch (BaseException | InterruptedException | ExecutionException | RuntimeException e) {
            // These exception types are turned into one BaseException so a single readable
            // reason can be stored with the "Failed" status.
            BaseException baseException = CommonInfoCodeUtil.conversionToBaseException(e);
            String reason = CommonInfoCodeUtil.convertErrorInfo(baseException, null);
            log.error("something wrong when config the mgr", e);
            // If recording the failure itself fails, that error is only logged, so run still
            // returns normally.
            try {
                SecuAccUpdateProcess.INSTANCE.updateDeployStatus(this.createSecuAccModel, null, "Failed", reason);
            } catch (BaseException e1) {
                log.error("something wrong when config the mgr", e1);
            }
        }
    }
}
