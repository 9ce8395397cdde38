/*
 * Deploys a batch of BGP configurations for one device as a distributed transaction and records
 * the per-device status. The config time and CONFIGURING state are written first. Then the
 * transaction starts under BgpConfigRule, and the task blocks on its result. On success, SUCCESS
 * is written for BGPEVPN and/or LICENSE, depending on which kinds of operation the batch holds. On
 * failure, the error is converted to a BaseException. One datastore deadlock code may be retried
 * once by calling run() again; any other failure marks both business types failed.
 */
package com.huawei.campus.fabric.fabricmanager.service.task;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceConfigStateDao;
import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigration;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.campus.fabric.fabricmanager.service.process.servicestatus.DeviceConfigStatusProcess;
import com.huawei.campus.fabric.fabricmanager.service.rule.bgp.BgpConfigRule;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BgpConfigDeployTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(BgpConfigDeployTask.class);
    private static final String AOCERRORCODE = "aoc.datastore.deadlock.0x01600001";
    private final List<BgpConfigration> bgpConfigrations;
    /**
     * Retries done by this instance. It is a field rather than a local, so its value survives the
     * recursive run() call, and that is what caps the deadlock retry at one.
     */
    private int i;

    public BgpConfigDeployTask(List<BgpConfigration> bgpConfigrations) {
        this.bgpConfigrations = bgpConfigrations;
    }

    @Override
    public void run() {
        LOGGER.info("begin BgpConfigDeployTask.bgpConfigrations={}", bgpConfigrations);
        // An empty or null list returns before any state is written, so the device status is left
        // untouched.
        if (CollectionUtil.isCollectionEmpty(bgpConfigrations)) {
            LOGGER.info("bgpConfigrations is null in BgpConfigDeployTask, no need to config bgp");
            return;
        }
        // The device id comes from the first entry only. Every status write in this run uses it,
        // so the batch is expected to target one device.
        String neId = bgpConfigrations.get(0).getDeviceId();
        DeviceConfigStatusProcess deviceConfigStatusProcess = new DeviceConfigStatusProcess();
        try {
            // The time is written before the transaction starts. A retry writes it again with a
            // new timestamp.
            updateBgpConfigTime(neId, new Date().getTime());
            Future<RpcResult<List<BgpConfigration>>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "fabric-manager", null, null, BgpConfigRule.class,
                    bgpConfigrations.toArray(new BgpConfigration[0]));
            // Blocks until the transaction ends. A failure surfaces here as ExecutionException or
            // as an unsuccessful result.
            RpcResult<List<BgpConfigration>> result = future.get();
            // A null result is not treated as failure and goes on to the SUCCESS updates.
            if (result != null && !result.isSuccessful()) {
                // Wrapping the unsuccessful result in an ExecutionException sends it through the
                // same catch block, so it gets the same conversion and retry check as a thrown
                // failure.
                throw new ExecutionException(new IllegalStateException(
                        "bgp config deploy result is not successful: " + result.getErrors()));
            }
            // The two checks are independent. For example, a batch where only license oper types
            // are set writes SUCCESS for LICENSE alone.
            if (existBgpConfig()) {
                deviceConfigStatusProcess.updateConfigState(Collections.singletonList(neId),
                        Collections.singletonList(FabricBusinessType.BGPEVPN), FabricCommonStateEnum.SUCCESS, null);
            }
            if (existLicenseConfig()) {
                deviceConfigStatusProcess.updateConfigState(Collections.singletonList(neId),
                        Collections.singletonList(FabricBusinessType.LICENSE), FabricCommonStateEnum.SUCCESS, null);
            }
        } catch (InterruptedException | ExecutionException exception) {
            LOGGER.error("bgp config fail in BgpConfigDeployTask. bgpConfigrations={}, error is {}", bgpConfigrations,
                    exception);
            BaseException baseException = CommonInfoCodeUtil.conversionToBaseException(exception);
            LOGGER.info("error is {}", baseException);

            // Only the code in AOCERRORCODE is retried, and only while i is 0. The first failure
            // sleeps 1 s and reruns; an interrupted sleep records the failure without a retry. The
            // second failure falls through to the fail branch.
            if (AOCERRORCODE.equals(baseException.getErrorCode()) && i < 1) {
                try {
                    // 休眠一段时间后重试
                    LOGGER.info("retry config bgp");
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException interruptedException) {
                    LOGGER.warn("wait for a time error.");
                    Thread.currentThread().interrupt();
                    deviceConfigStatusProcess.updateStatus4DeployFail(baseException, neId,
                            Arrays.asList(FabricBusinessType.BGPEVPN, FabricBusinessType.LICENSE));
                    return;
                }
                i++;
                // The rerun repeats the whole method with the same list: the config time update, a
                // new transaction and the status writes.
                run();
            } else {
                // This branch marks both BGPEVPN and LICENSE failed, whatever the batch held.
                deviceConfigStatusProcess.updateStatus4DeployFail(baseException, neId,
                        Arrays.asList(FabricBusinessType.BGPEVPN, FabricBusinessType.LICENSE));
            }
        }
    }

    /**
     * An entry counts as BGP config when either its oper type or its route policy oper is set.
     */
    private boolean existBgpConfig() {
        List<BgpConfigration> bgpConfigList = bgpConfigrations.stream()
                .filter(bgp -> bgp.getOperType() != null || bgp.getRoutePolicyOper() != null)
                .collect(Collectors.toList());
        return !CollectionUtil.isCollectionEmpty(bgpConfigList);
    }

    /**
     * An entry counts as license config when its license oper type is set.
     */
    private boolean existLicenseConfig() {
        List<BgpConfigration> bgpConfigList = bgpConfigrations.stream()
                .filter(bgp -> bgp.getLicenseOperType() != null)
                .collect(Collectors.toList());
        return !CollectionUtil.isCollectionEmpty(bgpConfigList);
    }

    /**
     * 批量部署设备配置，将配置时间入库
     *
     * @param neId 设备id
     * @param time 配置时间
     */
    private void updateBgpConfigTime(String neId, Long time) {
        try {
            FabricDeviceConfigStateDao deviceDao = new FabricDeviceConfigStateDao();
            deviceDao.updateDeviceConfigTime(neId, time, FabricCommonStateEnum.CONFIGURING);
        } catch (DataAccessException e) {
            // A failed time update is only logged, and run() goes on to start the transaction
            // anyway.
            LOGGER.error("set bgp config time fail. bgpConfigrations={}, e={}", bgpConfigrations, e);
        }
    }
}
