/*
 * Removes one network-service resource device in the background through a distributed transaction
 * built from ResDeviceUndeployRule, then records the status on the device row. run blocks on the
 * transaction result and funnels unsuccessful results and thrown failures into one catch block
 * that records DELETE_FAILED. setResult waits for the device row to be readable, polling once a
 * second up to TOTAL times, before updating it.
 */
package com.huawei.campus.fabric.virtual.network.service.task.netserviceres;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.ResDeviceUndeployRule;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * resDevice单独去部署task
 */
public class ResDeviceUndepolyTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResDeviceUndepolyTask.class);

    /**
     * Read attempts while waiting for the device row; with one-second pauses that is about ten
     * seconds.
     */
    private static final int TOTAL = 10;

    private final NetServiceResDeviceEntity resDeviceEntity;

    /**
     * Polling attempts used so far; a field, so repeated setResult calls on one instance share the
     * ten attempts.
     */
    private int count;

    /**
     * 构造函数
     *
     * @param resDeviceEntity 网络服务资源device
     */
    public ResDeviceUndepolyTask(NetServiceResDeviceEntity resDeviceEntity) {
        this.resDeviceEntity = resDeviceEntity;
    }

    @Override
    public void run() {
        try {
            LOGGER.info("Begin to undeploy netServiceRes device, resDevice = {}.", resDeviceEntity);
            // The device entity itself is the transaction input; unlike the deploy task there is
            // no model and no deadlock retry.
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                    "virtual-network", null, null, ResDeviceUndeployRule.class, resDeviceEntity);
            RpcResult<Void> result = future.get();
            // A null result counts as success; an unsuccessful one is rethrown as
            // ExecutionException to reach the failure branch.
            if (result != null && !result.isSuccessful()) {
                throw new ExecutionException(new IllegalStateException(
                        "device undeploy result is not successful: " + result.getErrors()));
            }

            // 仅fabric内的设备成功后更新状态
            if (resDeviceEntity.getInFabric()) {
                setResult(StatusType.DELETED, "");
            }
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Undeploy netServiceRes device failed.");
            BaseException base = CommonInfoCodeUtil.conversionToBaseException(e);
            // Failure is recorded for every device, including those outside the fabric whose
            // success is not recorded.
            setResult(StatusType.DELETE_FAILED, CommonInfoCodeUtil.convertErrorInfo(base, null));
        }
    }

    /**
     * 设置去部署结果
     *
     * @param status 状态
     * @param reason 失败原因
     */
    private void setResult(StatusType status, String reason) {
        try {
            LOGGER.info("update resDevice status, resId : {}, deviceId : {}, status : {}.",
                    resDeviceEntity.getResId(), resDeviceEntity.getDeviceId(), status);
            // 等待记录可查询后再更新，每秒重试一次，最多TOTAL次
            NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao();
            // Example: a row readable on the first read is updated at once with count still 0; a
            // row never readable means ten reads and pauses, then a return without any update.
            while (count < TOTAL) {
                NetServiceResDeviceEntity result = resDeviceDao.queryById(resDeviceEntity.getId(), null);
                if (result != null) {
                    LOGGER.info("update success.");
                    resDeviceDao.updateStatusById(resDeviceEntity.getId(), status, reason);
                    return;
                }
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e) {
                    LOGGER.warn("wait for a time.");
                    Thread.currentThread().interrupt();
                    // An interrupt ends polling, restores the thread's interrupt flag and leaves
                    // the status as it was.
                    return;
                }
                count++;
            }
        } catch (DataAccessException e) {
            // Database errors are logged with the device id and not rethrown.
            LOGGER.error("update resDevice status fail. resDeviceId : {}", resDeviceEntity.getId());
        }
    }
}
