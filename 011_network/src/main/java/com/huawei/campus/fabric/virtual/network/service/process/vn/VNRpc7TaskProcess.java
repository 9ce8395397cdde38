/*
 * Entry points for changing virtual networks through distributed transactions named
 * "virtual-network". The update method and the two delete overloads start a transaction instance,
 * block on its future, and raise a BusinessException when the result is missing or unsuccessful.
 * Interrupts and execution failures are converted through CommonInfoCodeUtil. vnDeleteTask instead
 * hands a LogicNetworkDeleteRule task to a managed pool and returns without waiting.
 */
package com.huawei.campus.fabric.virtual.network.service.process.vn;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.dcn.LogicNetworkDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork.VirtualNetworkDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.task.vn.CommonAsyncTask;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 下发逻辑网络分布式. 任务入口.
 */
public enum VNRpc7TaskProcess {
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(VNRpc7TaskProcess.class);

    /**
     * 逻辑网络部署(虚拟网络更新专用)
     * 此方法用作修改逻辑网络模型时调用
     *
     * @param vn 逻辑网络
     * @param cls rpc接口实现的规则
     * @throws BaseException 异常信息
     */
    public void dtRpcUpdateProcess(VirtualNetWork vn, Class<?> cls) throws BaseException {
        // The network is wrapped in an UptObjVNDeploy, and the caller's cls decides which rule the
        // transaction runs.
        try {
            UptObjVNDeploy uptObjVNDeploy = new UptObjVNDeploy();
            uptObjVNDeploy.setDeployVn(vn);

            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "virtual-network", null, null, cls, uptObjVNDeploy);
            // Blocks until the distributed transaction finishes.
            RpcResult<Void> rpcResult = future.get();
            // This BusinessException is outside the catch clause's types, so it reaches the caller
            // unconverted.
            if (null == rpcResult || !rpcResult.isSuccessful()) {
                LOGGER.error("Update virtual netWork fail. vnId = {}", vn.getVnId());
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Update virtual netWork fail. {}", e);
            // Interrupts and task failures leave as a BaseException produced by the converter, not
            // as the raw Java exception.
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 逻辑网络部署(虚拟网络删除专用)
     * 此方法用作逻辑网络删除时调用
     *
     * @param vn 逻辑网络
     * @param cls rpc接口实现的规则
     * @throws BaseException 异常信息
     */
    public void dtRpcDeleteProcess(VirtualNetWork vn, Class<?> cls) throws BaseException {
        try {
            // This overload passes the VirtualNetWork itself as the transaction input, while the
            // overload below passes an UptObjVNDeploy.
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                    null, null,
                    VirtualNetworkDeleteRule.class, vn);
            // The null check on the future comes first, so get is never called on a missing
            // future. A failed result still blocks until the transaction ends.
            if (null == future || !future.get().isSuccessful()) {
                LOGGER.error("Delete virtual network fail. vnId = {}", vn.getVnId());
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }

        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Delete virtual network fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 逻辑网络部署(虚拟网络删除专用)
     * 此方法用作逻辑网络删除时调用
     *
     * @param uptObjVNDeploy 需要同步逻辑网络信息
     * @param cls rpc接口实现的规则
     * @throws BaseException 异常信息
     */
    public void dtRpcDeleteProcess(UptObjVNDeploy uptObjVNDeploy, Class<?> cls) throws BaseException {
        try {
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                    null, null,
                    VirtualNetworkDeleteRule.class, uptObjVNDeploy);
            if (null == future || !future.get().isSuccessful()) {
                // Logging the ID requires getDeployVn to be set on the input.
                LOGGER.error("Delete virtual network fail. vnId = {}", uptObjVNDeploy.getDeployVn().getVnId());
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }

        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Delete virtual network fail.", e);
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    /**
     * 逻辑网络删除
     * 此方法用作逻辑网络删除时调用
     * 线程池: virtualnetwork/virtualNetworkItems
     * 提交: logicNetworkDeleteRule.
     *
     * @param vn 逻辑网络
     * @throws BaseException 异常信息
     */
    public void vnDeleteTask(VirtualNetWork vn) throws BaseException {
        // The pool named virtualnetwork/virtualNetworkItems must be registered, otherwise the call
        // fails with the creation-failure code.
        ExecutorService newFixedThreadPool = ManagedExecutors.getInstance().getThreadPool(
                "virtualnetwork", "virtualNetworkItems");
        if (null == newFixedThreadPool) {
            LOGGER.error("Fail to get executor of virtual network. vnId = {}.", vn.getVnId());
            throw new BusinessException(
                    "virtualnetwork.validator.failed.to.create.virtual.network.0x014d0602");
        }
        // Only the network ID is handed to the task, and execute returns at once. Failures inside
        // the task never reach this caller.
        newFixedThreadPool.execute(new CommonAsyncTask(LogicNetworkDeleteRule.class, vn.getVnId()));
    }
}
