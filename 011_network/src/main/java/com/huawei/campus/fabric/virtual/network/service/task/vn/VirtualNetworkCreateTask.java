/*
 * Deploys one virtual network through a distributed transaction driven by
 * VirtualNetworkCreateRule, waits for it to finish, and on any failure deletes the VN project for
 * that VN and tenant before throwing. run wraps the VN in an UptObjVNDeploy, starts the
 * "virtual-network" transaction instance with it, and blocks on the returned future. A successful
 * result yields an empty TaskResult; every failure path ends in an exception, so the caller never
 * gets a result for a failed deploy.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.spi.aaa.VNPermissionHandler;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork.VirtualNetworkCreateRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VN dt task
 */

public class VirtualNetworkCreateTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(VirtualNetworkCreateTask.class);
    /**
     * VN to deploy; its vnId and tenantId also identify the project that is deleted on failure.
     */
    private final VirtualNetWork vn;

    public VirtualNetworkCreateTask(VirtualNetWork vn) {
        this.vn = vn;
    }

    @Override
    public ITaskResult run() throws BaseException {
        try {
            UptObjVNDeploy uptObjVNDeploy = new UptObjVNDeploy();
            uptObjVNDeploy.setDeployVn(vn);
            // Starting the transaction only returns a future; success or failure is known after
            // the get call below.
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("virtual-network", null, null,
                    VirtualNetworkCreateRule.class, uptObjVNDeploy);
            // Blocks the calling thread with no timeout until the transaction completes.
            RpcResult<Void> rpcResult = future.get();
            // A BusinessException thrown here is not an InterruptedException or
            // ExecutionException, so the catch below skips it and the VN project is removed here.
            if (null == rpcResult || !rpcResult.isSuccessful()) {
                // A null result is handled the same way as an unsuccessful one.
                LOGGER.error("Create virtual netWork fail. vnId = {}", vn.getVnId());
                VNPermissionHandler.deleteVNProject(Arrays.asList(vn.getVnId()), vn.getTenantId());
                // Thrown after the cleanup, so the caller sees this fixed info code and no
                // TaskResult.
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            return new TaskResult();
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Create Vitrual Network fail. {}", e);
            // A failed wait removes the VN project for this VN and tenant, and the converted
            // exception is still rethrown.
            VNPermissionHandler.deleteVNProject(Arrays.asList(vn.getVnId()), vn.getTenantId());
            // Interrupt and execution failures are both converted into a BaseException carrying an
            // info code.
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

}
