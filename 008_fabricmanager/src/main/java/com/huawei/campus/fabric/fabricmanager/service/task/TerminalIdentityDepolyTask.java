/*
 * Runs the terminal identity deployment for one device as a distributed transaction with
 * TerminalIdentityDeployRule, blocks until it finishes, and records the outcome in that device's
 * config state. On success the state for business type TERMINALIDENTITY is set to SUCCESS. On
 * interruption, a transaction failure or an unsuccessful result, the error is converted to a
 * BaseException and passed with the same entity to updateStatus4DeployFail.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceConfigStateEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.servicestatus.DeviceConfigStatusProcess;
import com.huawei.campus.fabric.fabricmanager.service.rule.configstate.TerminalIdentityDeployRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * TerminalIdentityDepolyTask
 *
 */
public class TerminalIdentityDepolyTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(TerminalIdentityDepolyTask.class);

    /**
     * The sole transaction input, and the source of the device id used when writing the config
     * state.
     */
    private final FabricDeviceConfigStateEntity fabricDeviceConfigStateEntity;

    /**
     * TerminalIdentityDepolyTask
     *
     * @param fabricDeviceConfig    fabricDeviceConfig
     */
    public TerminalIdentityDepolyTask(FabricDeviceConfigStateEntity fabricDeviceConfig) {
        this.fabricDeviceConfigStateEntity = fabricDeviceConfig;
    }

    @Override
    public void run() {
        DeviceConfigStatusProcess deviceConfigStatusProcess = new DeviceConfigStatusProcess();
        try {
            LOGGER.info("begin to deploy terminal identity device ids is {}",
                fabricDeviceConfigStateEntity.getDeviceId());
            // The entity is passed as the single element of the transaction input array.
            Serializable[] input = {fabricDeviceConfigStateEntity};

            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                "fabric-manager", null, null, TerminalIdentityDeployRule.class, input);
            // An exception from get() or an unsuccessful RpcResult counts as failure; otherwise
            // SUCCESS is written.
            RpcResult<Void> result = future.get();
            if (result != null && !result.isSuccessful()) {
                // Wrapping the unsuccessful result in ExecutionException sends it through the same
                // catch as a failed get(), and the message carries the result's errors.
                throw new ExecutionException(new IllegalStateException(
                    "terminal identity deploy result is not successful: " + result.getErrors()));
            }
            deviceConfigStatusProcess.updateConfigState(fabricDeviceConfigStateEntity.getDeviceId(),
                FabricBusinessType.TERMINALIDENTITY, FabricCommonStateEnum.SUCCESS, null);
        } catch (InterruptedException | ExecutionException e) {
            // Interruption and execution failures are turned into one BaseException before the
            // failed state is written.
            BaseException baseException = CommonInfoCodeUtil.conversionToBaseException(e);
            LOGGER.error("something wrong when config the TI", baseException);
            deviceConfigStatusProcess.updateStatus4DeployFail(baseException,
                fabricDeviceConfigStateEntity);
        }
    }
}
