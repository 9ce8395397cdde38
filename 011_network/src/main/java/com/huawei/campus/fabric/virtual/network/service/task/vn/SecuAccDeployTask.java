/*
 * A transaction sub-task that pushes security access for one VN and records the outcome as that
 * VN's port status through the security access orchestration service. It acts only when the VN has
 * an id and none of its segments is in DEPLOY_FAILED status. Before sending, a non-default VN's
 * device map is extended with the devices of its fabric's default VN. A reported deploy error or
 * an interruption is stored as Failed status with error text instead of being thrown, and the task
 * returns an empty TaskResult on every path that completes.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.service.process.secuacc.SecuAccDeployProcess;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.ExceptionUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecuAccDeployTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccDeployTask.class);
    private final VNEntity vn;
    private final Map<String, List<VNDeviceEntity>> vnDevicesMap;

    /**
     * 构造函数
     *
     * @param vn VN实体
     * @param vnDevicesMap vn设备map
     */
    public SecuAccDeployTask(VNEntity vn, Map<String, List<VNDeviceEntity>> vnDevicesMap) {
        this.vn = vn;
        this.vnDevicesMap = vnDevicesMap;
    }

    @Override
    public ITaskResult run() throws BaseException {
        LOGGER.info("Deploy security access begin. vn.getId() = {}", vn.getId());
        // Only DEPLOY_FAILED segments block deployment; an empty query result means the push goes
        // ahead.
        StatusType[] status = {StatusType.DEPLOY_FAILED};
        if (null != vn.getId() && CollectionUtil.isCollectionEmpty(
            new SubnetSegmentDao().findByStatus(vn.getId(), Arrays.asList(status)))) {
            try {
                fillDefaultVNDevice();
                List<String> deployResults = SecuAccDeployProcess.INSTANCE.sendSecuAccDeploy(vn, false, false,
                    vnDevicesMap);
                // An empty result list counts as success; otherwise only the first entry is stored
                // as the error text.
                if (CollectionUtil.isCollectionEmpty(deployResults)) {
                    updateSecuAccStatusSuccess();
                } else {
                    updateSecuAccStatusFailed(deployResults.get(0));
                }
                return new TaskResult();
            } catch (InterruptedException e) {
                // The interruption is converted and saved as Failed status rather than propagated.
                BaseException be = ExceptionUtil.conversionToBaseException(e);
                updateSecuAccStatusFailed(be);
                return new TaskResult();
            }
        } else {
            LOGGER.warn("No need to deploy security access. vn.getId() = {}", vn.getId());
            return new TaskResult();
        }
    }

    /**
     * Does nothing for the default VN itself. Otherwise the first default VN on the same fabric
     * supplies its devices, grouped by segment id and put into the map received at construction.
     * That map belongs to the caller, so the caller sees the new entries, and an existing entry
     * with the same segment id is replaced.
     */
    private void fillDefaultVNDevice() throws DataAccessException {
        if (VNType.DEFAULT.equals(vn.getType())) {
            return;
        }
        List<VNEntity> vnList = new VNDao().queryByFabricId(vn.getFabricId(), VNType.DEFAULT);
        if (CollectionUtil.isCollectionEmpty(vnList)) {
            return;
        }
        List<VNDeviceEntity> vnDevices = new VNDeviceDao().queryByVnId(vnList.get(0).getId());
        if (!CollectionUtil.isCollectionEmpty(vnDevices)) {
            vnDevicesMap.putAll(vnDevices.stream()
                    .collect(Collectors.groupingBy(VNDeviceEntity::getSegmentId)));
        }
    }

    /**
     * Marks the VN's security access ports as Success with empty error text.
     */
    private void updateSecuAccStatusSuccess() throws BaseException {
        LOGGER.info("update security access seccuss. ");
        ISecuAccOrchService iSecuAccOrchService =
                SpringBeanFactory.getBean(ISecuAccOrchService.class);
        iSecuAccOrchService.updatePortStatusByVNId(vn.getId(), DeployStatus.Success, "");
    }

    /**
     * Converts the exception to info text, then delegates to the String overload.
     */
    private void updateSecuAccStatusFailed(BaseException be) throws BaseException {
        LOGGER.info("update security access failed. be = {} , {}", be.getErrorCode(), be.getParams(), be);
        updateSecuAccStatusFailed(CommonInfoCodeUtil.convertErrorInfo(be, null));
    }

    private void updateSecuAccStatusFailed(String error) throws BaseException {
        LOGGER.info("update security access failed. be = {} ", error);
        ISecuAccOrchService iSecuAccOrchService =
                SpringBeanFactory.getBean(ISecuAccOrchService.class);
        iSecuAccOrchService.updatePortStatusByVNId(vn.getId(), DeployStatus.Failed, error);
    }
}
