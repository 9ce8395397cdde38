/*
 * Deploys one network-service resource device in the background and records the outcome in the
 * database. run packs the resource, device and virtual networks into a ResDeviceDeployModel,
 * starts a distributed transaction with a rule chosen by connection type, and blocks on its
 * result. Failures funnel into one catch block that may retry once on the datastore deadlock code,
 * then setResult writes DEPLOYED or DEPLOY_FAILED. For remote connections the status goes on the
 * resource itself; otherwise setResult polls until the device row can be read before updating it.
 */
package com.huawei.campus.fabric.virtual.network.service.task.netserviceres;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.api.ResDeviceDeployModel;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.ResDeviceDeployRule;
import com.huawei.campus.fabric.virtual.network.service.rule.netserviceres.ResDeviceDhcpUpdateRule;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * resDevice单独部署task
 */
public class ResDeviceDepolyTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ResDeviceDepolyTask.class);

    /**
     * Error code of a datastore deadlock; only a failure carrying this code is retried.
     */
    private static final String AOCERRORCODE = "aoc.datastore.deadlock.0x01600001";

    /**
     * Upper bound on read attempts while waiting for the device row, one second apart, so about
     * ten seconds at most.
     */
    private static final int TOTAL = 10;

    private final NetServiceResEntity resEntity;

    private final NetServiceResDeviceEntity resDeviceEntity;

    private final List<VirtualNetWork> virtualNetWorks;

    /**
     * Deadlock retries already made; with the check retryTimes < 1, the transaction runs at most
     * twice.
     */
    private int retryTimes;

    /**
     * Polling attempts used by setResult; kept as a field and never reset, so all setResult calls
     * on one instance share the ten attempts.
     */
    private int count;

    /**
     * 构造函数
     *
     * @param resEntity 网络服务资源
     * @param resDeviceEntity 网络服务资源device
     * @param virtualNetWorks vn列表
     */
    public ResDeviceDepolyTask(NetServiceResEntity resEntity, NetServiceResDeviceEntity resDeviceEntity,
            List<VirtualNetWork> virtualNetWorks) {
        this.resEntity = resEntity;
        this.resDeviceEntity = resDeviceEntity;
        this.virtualNetWorks = virtualNetWorks;
    }

    @Override
    public void run() {
        try {
            LOGGER.info("Begin to deploy netServiceRes device, resEntity = {}, resDevice = {}.", resEntity,
                    resDeviceEntity);
            ResDeviceDeployModel deployModel = new ResDeviceDeployModel();
            deployModel.setResEntity(resEntity);
            deployModel.setResDeviceEntity(resDeviceEntity);
            deployModel.setVirtualNetWorks(virtualNetWorks);
            // REMOTE resources go through the DHCP update rule and every other connection type
            // through the device deploy rule; both send the same model and share the error
            // handling.
            if (ConnType.REMOTE.equals(resEntity.getConnType())) {
                // dhcpUpdate
                Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                        "virtual-network", null, null, ResDeviceDhcpUpdateRule.class, deployModel);
                // get blocks this thread until the distributed transaction ends; a null result
                // passes as success.
                RpcResult<Void> result = future.get();
                if (result != null && !result.isSuccessful()) {
                    // An unsuccessful result is wrapped in ExecutionException so it takes the same
                    // catch path, and the same retry check, as a thrown failure.
                    throw new ExecutionException(new IllegalStateException(
                            "dhcp update result is not successful: " + result.getErrors()));
                }
            } else {
                // deploy
                Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance(
                        "virtual-network", null, null, ResDeviceDeployRule.class, deployModel);
                RpcResult<Void> result = future.get();
                if (result != null && !result.isSuccessful()) {
                    throw new ExecutionException(new IllegalStateException(
                            "device deploy result is not successful: " + result.getErrors()));
                }
            }

            // Reached only when the transaction result is null or successful.
            setResult(StatusType.DEPLOYED, "");
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Deploy netServiceRes device failed.", e);
            // The caught exception is mapped to a BaseException to read its error code and to
            // build the failure text stored with the device.
            BaseException base = CommonInfoCodeUtil.conversionToBaseException(e);
            // Example: a first failure with the deadlock code finds retryTimes at 0, so the task
            // sleeps one second, sets retryTimes to 1 and calls run again; a second failure of any
            // kind then records DEPLOY_FAILED.
            if (AOCERRORCODE.equals(base.getErrorCode()) && retryTimes < 1) {
                try {
                    TimeUnit.SECONDS.sleep(1);
                } catch (InterruptedException e1) {
                    // An interrupted pause keeps the interrupt and records the failure without a retry.
                    LOGGER.warn("wait for a time error.");
                    Thread.currentThread().interrupt();
                    setResult(StatusType.DEPLOY_FAILED, CommonInfoCodeUtil.convertErrorInfo(base, null));
                    return;
                }
                retryTimes++;
                // The retry is a recursive call on the same instance and thread, so the fields
                // carry over and only the innermost call reaches setResult.
                run();
            } else {
                // Covers non-deadlock errors and a second deadlock; the text from convertErrorInfo
                // becomes the stored failure reason.
                setResult(StatusType.DEPLOY_FAILED, CommonInfoCodeUtil.convertErrorInfo(base, null));
            }
        }
    }

    /**
     * 设置部署结果
     *
     * @param status 状态
     * @param reason 失败原因
     */
    private void setResult(StatusType status, String reason) {
        try {
            LOGGER.info("update resDevice status, resId : {}, deviceId : {}, status : {}.",
                    resDeviceEntity.getResId(), resDeviceEntity.getDeviceId(), status);
            // For REMOTE resources the status is written to the parent resource and the reason
            // argument is not stored.
            if (ConnType.REMOTE.equals(resEntity.getConnType())) {
                NetServiceResDao netServiceResDao = new NetServiceResDao();
                netServiceResDao.updateStatus(resEntity.getId(), status);
            } else {
                // 等待记录可查询后再更新，每秒重试一次，最多TOTAL次
                NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao();
                // Example: if the row first appears on the third read, the loop sleeps twice and
                // updates after about two seconds with count at 2; if it never appears, ten reads
                // pass and the method returns with no update and no log.
                while (count < TOTAL) {
                    NetServiceResDeviceEntity result = resDeviceDao.queryById(resDeviceEntity.getId(), null);
                    if (result != null) {
                        // The update goes by device id with both status and reason, so DEPLOYED is
                        // written with an empty reason.
                        resDeviceDao.updateStatusById(resDeviceEntity.getId(), status, reason);
                        LOGGER.info("update success.");
                        return;
                    }
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        LOGGER.warn("wait for a time.");
                        // An interrupt stops polling at once, restores the interrupt flag and
                        // leaves the status unchanged.
                        Thread.currentThread().interrupt();
                        return;
                    }
                    count++;
                }
            }
        } catch (DataAccessException e) {
            // Database errors are logged by id and swallowed, so a failed status write never
            // propagates out of run.
            LOGGER.error("update resDevice status fail. resDeviceId : {}", resDeviceEntity.getId());
        }
    }
}
