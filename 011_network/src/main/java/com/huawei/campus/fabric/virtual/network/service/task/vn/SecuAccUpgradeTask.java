/*
 * Runs a two-stage upgrade for virtual networks: first the VN's device configuration is redeployed
 * through a distributed transaction, then its security access configuration is resent. run() takes
 * either the single VN given to the constructor or, when none is given, every VN id the
 * orchestration service reports as pending, and drives each through upgradeProcess. The shared
 * step field is the stage counter: upgradeProcess advances it, the status helpers store it against
 * the VN, and a failure rolls it back by one. Afterwards, VNs still marked upgrading that have no
 * security access entry are set to deployed.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDao;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.secuacc.SecuAccDeployProcess;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork.VirutalNetworkUpgradeRule;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javax.persistence.Transient;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 升级VN设备及其准入配置的任务
 */
public class SecuAccUpgradeTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    /**
     * Value of step during stage two; a success recorded at this step also sets port status to
     * Success and the VN to DEPLOYED, which a success at step 1 does not.
     */
    private static final int STEP_OVER = 2;

    /**
     * Upgrade-type key passed with every upgrade status query and update, so stage progress is
     * stored under it per VN.
     */
    private static final String UPGRADE_VN = "UPGRADE-VN-step";

    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccUpgradeTask.class);

    private final VNEntity vn;

    @Transient
    private final VNDao vnDao;

    @Transient
    private final ISecuAccOrchService iSecuAccOrchService;

    /**
     * Stage counter shared by upgradeProcess and the status helpers; it is reset to 0 for each VN,
     * so it reflects only the VN in progress.
     */
    private int step;

    /**
     * The service comes from the Spring context at construction, so the context must be up when
     * the task is built; a null vn means upgrade every pending VN.
     */
    public SecuAccUpgradeTask(VNEntity vn) {
        this.vn = vn;
        this.vnDao = new VNDao();
        this.iSecuAccOrchService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
    }

    @Override
    public ITaskResult run() throws BaseException {
        LOGGER.info("Upgrade security access begin. {}", vn);
        List<String> vnIds = new ArrayList<>();
        // With no VN given, the query uses the current step, which is 0 on a new task because
        // upgradeProcess has not yet run.
        if (vn == null) {
            vnIds.addAll(iSecuAccOrchService.queryNeedUpgradeSecuAcc(UPGRADE_VN, step));
        } else {
            vnIds.add(vn.getId());
        }

        if (!CollectionUtil.isCollectionEmpty(vnIds)) {
            for (String vnId : vnIds) {
                upgradeProcess(vnId);
            }
        }
        // Runs even when no VN was upgraded, so UPGRADING VNs without security access are still
        // moved to DEPLOYED.
        processNoSecAccVnStatus();
        return new TaskResult();
    }

    /**
     * 升级处理
     *
     * @param vnId vn id
     */
    private void upgradeProcess(String vnId) {
        try {
            // Post-increment passes the old value: the first check uses 0 and leaves step at 1,
            // the second uses 1 and leaves it at 2. Both increments happen even when a check
            // returns false.
            step = 0;
            if (iSecuAccOrchService.applyUpgradeStatusByVNId(vnId, UPGRADE_VN, step++)) {
                // A stage-one failure rethrows into the catch below, so stage two is skipped for
                // this VN.
                upgradeVnDeviceFrom(vnId);
            }
            if (iSecuAccOrchService.applyUpgradeStatusByVNId(vnId, UPGRADE_VN, step++)) {
                upgradeSecuAcc(vnId);
            }
        } catch (BaseException e) {
            // Failures are logged and swallowed so the loop in run() goes on with the next VN.
            LOGGER.info("upgrade process failed.", e);
        }
    }

    /**
     * Redeploys the VN built from its entity and subnet segments through the virtual-network
     * distributed transaction, then records stage-one success.
     */
    private void upgradeVnDeviceFrom(String vnId) throws BaseException {
        try {
            VNEntity vnEntity = vnDao.queryById(vnId, null);
            // A VN that no longer exists counts as upgraded, so its stage is still marked done.
            if (null == vnEntity) {
                LOGGER.warn("There is no related vn. vnId = {}", vnId);
                updateSecuAccStatusSuccess(vnId);
                return;
            }
            UptObjVNDeploy uptObjVNDeploy = new UptObjVNDeploy();
            uptObjVNDeploy.setDeployVn(VirtualNetworkUtil.changeEntity2VN(vnEntity,
                    new SubnetSegmentDao().findByStatus(vnId, null), null));

            LOGGER.info("begin {}", uptObjVNDeploy);
            Future<RpcResult<Void>> future = DistributeTransactionUtil
                    .createAndStartDtInstance("virtual-network",
                            null, null, VirutalNetworkUpgradeRule.class, uptObjVNDeploy);
            // Blocks until the transaction completes; a failed wait or an unsuccessful result
            // counts as failure, so success is recorded only after a successful transaction.
            RpcResult<Void> result = future.get();
            // A null result is treated as success; only an explicit unsuccessful result becomes a
            // failure.
            if (result != null && !result.isSuccessful()) {
                throw new ExecutionException(new IllegalStateException(
                        "virtual network upgrade result is not successful: " + result.getErrors()));
            }
            updateSecuAccStatusSuccess(vnId);

            LOGGER.info("end {}", vnId);
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.info("{}", e);
            // The converted exception is stored as the port error and rethrown so upgradeProcess
            // skips stage two.
            BaseException be = ExceptionUtil.conversionToBaseException(e);
            updateSecuAccStatusFailed(vnId, be);
            throw be;
        }
    }

    /**
     * The deploy call returns error strings: an empty list means success, otherwise the first
     * entry becomes the stored error.
     */
    private void upgradeSecuAcc(String vnId) throws BaseException {
        LOGGER.info("Upgrade security access begin. {}", vnId);
        try {
            VNEntity vnEntity = vnDao.queryById(vnId, null);
            if (null == vnEntity) {
                LOGGER.warn("There is no related vn. vnId = {}", vnId);
                updateSecuAccStatusSuccess(vnId);
                return;
            }
            List<String> sendSecuAccDeployResults = SecuAccDeployProcess.INSTANCE
                    .sendSecuAccDeploy(vnEntity, false, true, null);
            if (CollectionUtil.isCollectionEmpty(sendSecuAccDeployResults)) {
                updateSecuAccStatusSuccess(vnId);
            } else {
                updateSecuAccStatusFailed(vnId, sendSecuAccDeployResults.get(0));
            }
        } catch (InterruptedException e) {
            // An interruption is recorded as a failure but not rethrown, unlike stage one.
            BaseException be = ExceptionUtil.conversionToBaseException(e);
            updateSecuAccStatusFailed(vnId, be);
        }
    }

    private void updateSecuAccStatusSuccess(String vnId) throws BaseException {
        LOGGER.info("update security access seccuss. ");
        iSecuAccOrchService.updateUpgradeStatusByVNId(vnId, UPGRADE_VN, step);
        if (step == STEP_OVER) {
            iSecuAccOrchService.updatePortStatusByVNId(vnId, DeployStatus.Success, "");
            vnDao.updateStatus(vnId, StatusType.DEPLOYED);
        }
    }

    /**
     * Marks ports failed, rolls step back by one and stores that value, and sets the VN to
     * UPGRADE_FAILED. Example: a stage-one failure at step 1 stores 0; a stage-two failure at step
     * 2 stores 1.
     */
    private void updateSecuAccStatusFailed(String vnId, BaseException be) throws BaseException {
        LOGGER.info("update security access failed. be = {} , {}", be.getErrorCode(), be.getParams(), be);
        iSecuAccOrchService.updatePortStatusByVNId(vnId, DeployStatus.Failed,
                CommonInfoCodeUtil.convertErrorInfo(be, null));
        iSecuAccOrchService.updateUpgradeStatusByVNId(vnId, UPGRADE_VN, --step);
        vnDao.updateStatus(vnId, StatusType.UPGRADE_FAILED);
    }

    /**
     * Same as the BaseException variant, but stores the error string from the deploy results as
     * given.
     */
    private void updateSecuAccStatusFailed(String vnId, String error) throws BaseException {
        LOGGER.info("update security access failed. be = {} ", error);
        iSecuAccOrchService.updatePortStatusByVNId(vnId, DeployStatus.Failed, error);
        iSecuAccOrchService.updateUpgradeStatusByVNId(vnId, UPGRADE_VN, --step);
        vnDao.updateStatus(vnId, StatusType.UPGRADE_FAILED);
    }

    /**
     * 处理无准入VN状态
     */
    private void processNoSecAccVnStatus() {
        // A data access failure here is only logged, so run() still returns a result.
        try {
            VNDao vnDao4Updt = new VNDao();
            vnDao4Updt.getAdvisoryLock("UPRADE-VN".hashCode(), "NO-ACC".hashCode());
            List<VNEntity> vnEntities = vnDao4Updt.queryByStatus(
                    Arrays.asList(StatusType.UPGRADING), null);
            if (CollectionUtil.isCollectionEmpty(vnEntities)) {
                LOGGER.info("There is no upgrading vn.");
                return;
            }
            List<String> vnIds = vnEntities.stream().map(VNEntity::getId).collect(Collectors.toList());
            List<SecuAccEntity> secuAccEntityList = new SecuAccDao().queryByVirNetIds(vnIds);
            if (!CollectionUtil.isCollectionEmpty(secuAccEntityList)) {
                List<String> toUpgradeVnIds = secuAccEntityList.stream().map(SecuAccEntity::getVnId)
                        .collect(Collectors.toList());
                // VNs with a security access entry stay UPGRADING until their stage two succeeds.
                // Example: upgrading A, B, C with an entry only for B leaves A and C to be set to
                // DEPLOYED.
                vnIds.removeAll(toUpgradeVnIds);
            }
            LOGGER.info("There is no security access for vn, need to update vn status. vnIds = {}", vnIds);
            if (!CollectionUtil.isCollectionEmpty(vnIds)) {
                vnDao4Updt.batchUpdateStatus(vnIds, StatusType.DEPLOYED);
            }
        } catch (DataAccessException e) {
            LOGGER.info("process no security access vn status failed.", e);
        }
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
    }
}
