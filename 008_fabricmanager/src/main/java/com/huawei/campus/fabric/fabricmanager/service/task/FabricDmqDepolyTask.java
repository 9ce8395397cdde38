/*
 * Deploys one device's license configuration through a distributed transaction under
 * FabricDmqDeployRule and records the LICENSE state for that device. A license CREATE first needs
 * a tenant license expiry date and a device role of BORDER or EDGE; otherwise the task returns
 * without writing any state. Failures are converted to BaseException and retried by calling run()
 * again after a wait, up to a fixed count, before the failure state is written.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpOperTypeEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.LicenseProcess;
import com.huawei.campus.fabric.fabricmanager.service.process.servicestatus.DeviceConfigStatusProcess;
import com.huawei.campus.fabric.fabricmanager.service.rule.fabric.FabricDmqDeployRule;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricDmqDepolyTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDmqDepolyTask.class);
    /**
     * This is the total number of attempts, not extra retries, because the counter is raised
     * before it is compared.
     */
    private static final int RETRY_TIME = 3;
    /**
     * The wait is in minutes. With three attempts there are two waits, so up to 6 minutes of sleep
     * pass before the failure state is written.
     */
    private static final int SLEEP_MIN = 3;
    private final BgpConfigration bgpConfiguration;
    /**
     * This is kept on the instance so the count carries into each recursive run() call.
     */
    private int retryTime;

    public FabricDmqDepolyTask(BgpConfigration bgpConfig) {
        this.bgpConfiguration = bgpConfig;
    }

    @Override
    public void run() {
        DeviceConfigStatusProcess deviceConfigStatusProcess = new DeviceConfigStatusProcess();
        try {
            // Only CREATE goes through the expiry and role checks. Other license oper types go
            // straight to the deploy.
            if (bgpConfiguration.getLicenseOperType().equals(BgpOperTypeEnum.CREATE)) {
                String expiredDate = LicenseProcess.INSTANCE.getLicenseExpiredDate(bgpConfiguration.getTenantId());
                if (expiredDate == null) {
                    LOGGER.info("open License, expired date is null");
                    return;
                }
                // The expiry date is stored on the shared config object, so it is already set when
                // a retry rebuilds the input.
                bgpConfiguration.setLicenseExpireDate(expiredDate);
                // 校验device是否为border或edge
                FabricDeviceEntity device = new FabricDeviceDao().queryById(bgpConfiguration.getDeviceId());
                if (!Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE).contains(device.getRole())) {
                    LOGGER.info("Device {} role is not border or edge.", device.getId());
                    return;
                }
                LOGGER.info("Start to sync license, deviceId = {}.", device.getId());
            }

            // The single config is wrapped in a one-element Serializable array to form the
            // transaction input.
            Serializable input = new Serializable[]{bgpConfiguration};
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                "fabric-manager", null, null, FabricDmqDeployRule.class, input);
            // This blocks until the transaction ends. A null result is taken as success.
            RpcResult<Void> result = future.get();
            if (result != null && !result.isSuccessful()) {
                throw new ExecutionException(new IllegalStateException(
                    "license deploy result is not successful: " + result.getErrors()));
            }
            // SUCCESS is written only for LICENSE, with the device id taken from the config.
            deviceConfigStatusProcess.updateConfigState(Collections.singletonList(bgpConfiguration.getDeviceId()),
                Collections.singletonList(FabricBusinessType.LICENSE), FabricCommonStateEnum.SUCCESS, null);
        } catch (InterruptedException | ExecutionException | BaseException e) {
            BaseException baseException = CommonInfoCodeUtil.conversionToBaseException(e);
            LOGGER.error("something wrong when config the TI", baseException);
            // The counter is raised before the check. Failures 1 and 2 each wait 3 minutes and
            // rerun. Failure 3, or an interrupted wait, records the fail state, so there are at most
            // three attempts.
            retryTime++;
            if (retryTime < RETRY_TIME) {
                try {
                    LOGGER.info("Fail to deploy license, retry after {}min. retryTime = {}", SLEEP_MIN, retryTime);
                    TimeUnit.MINUTES.sleep(SLEEP_MIN);
                    // The rerun repeats the CREATE checks, including fetching the expiry date
                    // again, before deploying.
                    run();
                } catch (InterruptedException interruptedException) {
                    LOGGER.warn("wait for a time error.");
                    Thread.currentThread().interrupt();
                    deviceConfigStatusProcess.updateStatus4DeployFail(baseException, bgpConfiguration.getDeviceId(),
                        Collections.singletonList(FabricBusinessType.LICENSE));
                }
            } else {
                deviceConfigStatusProcess.updateStatus4DeployFail(baseException, bgpConfiguration.getDeviceId(),
                    Collections.singletonList(FabricBusinessType.LICENSE));
            }
        }
    }
}
