/*
 * Deploys one policy domain configuration to a device by starting a distributed transaction around
 * PolicyDomainDeployRule and blocking on its result. On success, the POLICYSUPPORTDOMAIN config
 * state for the device is set to SUCCESS. Any failure is converted to a BaseException and recorded
 * through updateStatus4DeployFail, except that a datastore deadlock triggers one delayed retry of
 * the whole run.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.servicestatus.DeviceConfigStatusProcess;
import com.huawei.campus.fabric.fabricmanager.service.rule.configstate.PolicyDomainDeployRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 一个设备的一个隔离域，会生成一个部署任务，使用事务代理调用rpc接口来驱动外部设备
 */
public class PolicyDomainDeployTask implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger(PolicyDomainDeployTask.class);

    /**
     * 死锁错误码
     */
    private static final String AOCERRORCODE = "aoc.datastore.deadlock.0x01600001";

    private final FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity;

    /**
     * Counts retries on this instance. It starts at 0 and is never reset, so an instance retries a
     * deadlock at most once in its lifetime.
     */
    private int reTry;

    public PolicyDomainDeployTask(FabricDeviceConfigStateEntity fabricDeviceConfig) {
        this.fabricDeviceConfigStateEntity = fabricDeviceConfig;
    }

    @Override
    public void run() {

        DeviceConfigStatusProcess deviceConfigStatusProcess = new DeviceConfigStatusProcess();

        try {
            LOG.info("begin to deploy policy domain, device is {}",fabricDeviceConfigStateEntity);
            Serializable[] serializables = new Serializable[]{fabricDeviceConfigStateEntity};
            /*通过事务代理部署*/
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "fabric-manager", null, null,
                    PolicyDomainDeployRule.class, serializables);
            // get blocks the running thread until the transaction completes, with no timeout.
            RpcResult<Void> result = future.get();
            // A null or unsuccessful result is wrapped as an ExecutionException, so it goes
            // through the same failure handling as an exception from the future, including the
            // deadlock check.
            if (result == null || !result.isSuccessful()) {
                throw new ExecutionException(new IllegalStateException("policy domain deploy result is not successful: "
                        + (result == null ? null : result.getErrors())));
            }
            deviceConfigStatusProcess
                    .updateConfigState(fabricDeviceConfigStateEntity.getDeviceId(),FabricBusinessType.POLICYSUPPORTDOMAIN,
                            FabricCommonStateEnum.SUCCESS,null);
        } catch (InterruptedException | ExecutionException e) {
            BaseException baseException = CommonInfoCodeUtil.conversionToBaseException(e);
            LOG.error("something wrong when config the policy domain", baseException);
            // Example: a first deadlock with reTry 0 sleeps, sets reTry to 1 and reruns. A second
            // deadlock then fails this check and is recorded as a deploy failure.
            if (AOCERRORCODE.equals(baseException.getErrorCode()) && reTry < 1) {
                try {
                    LOG.info("catch deadlock exception, retry PolicyDomainDeployTask");
                    // If the sleep is interrupted, no retry happens and the deploy is marked as failed.
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e1) {
                    LOG.warn("wait for a time error.");
                    Thread.currentThread().interrupt();
                    deviceConfigStatusProcess.updateStatus4DeployFail(baseException,
                            fabricDeviceConfigStateEntity);
                    return;
                }
                //死锁时重试一次
                this.reTry++;
                // The retry calls run recursively on the same thread, reusing the stored entity
                // and creating a new status process.
                this.run();
            }else {
                deviceConfigStatusProcess.updateStatus4DeployFail(baseException,
                        fabricDeviceConfigStateEntity);
            }
        }
    }
}
