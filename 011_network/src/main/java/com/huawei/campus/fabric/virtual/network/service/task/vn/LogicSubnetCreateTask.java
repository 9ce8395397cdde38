/*
 * Prepares and launches deployment of a VN's logic subnets. It reloads the VN, all of its subnet
 * segments and its VN devices from the database, and groups the devices by segment id. It then
 * hands all three to a ParallAsyncTask on the "virtualnetwork" managed thread pool. run returns as
 * soon as the task is queued, so the TaskResult carries no information about deployment success.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicSubnetCreateTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(LogicSubnetCreateTask.class);

    /**
     * The list given to the constructor is replaced in prepareDeployElements by every segment of
     * the VN read from the database, so only the database contents are deployed.
     */
    private List<SubnetSegmentEntity> segments;
    private VNEntity vn;
    /**
     * Starts empty so that ParallAsyncTask receives an empty map, rather than null, when the VN
     * has no devices.
     */
    private Map<String, List<VNDeviceEntity>> vnDevicesMap = new HashMap<>();

    public LogicSubnetCreateTask(VNEntity vn, List<SubnetSegmentEntity> segments) {
        this.vn = vn;
        this.segments = segments;
    }

    @Override
    public ITaskResult run() throws BaseException {
        // Must run before the task is queued, because the reloaded fields are what ParallAsyncTask
        // receives.
        prepareDeployElements();

        ExecutorService newFixedThreadPool = ManagedExecutors.getInstance().getThreadPool(
                "virtualnetwork", "virtualNetworkItems");

        // A missing pool is reported as a BusinessException from run, and nothing is deployed.
        if (null == newFixedThreadPool) {
            LOGGER.error("Fail to get executor of virtual network. vnId = {}.", vn.getId());
            throw new BusinessException("virtualnetwork.validator.failed.to.get.excecutor.0x014d0600");
        }

        newFixedThreadPool.execute(new ParallAsyncTask(segments, vn, vnDevicesMap));
        return new TaskResult();
    }

    private void prepareDeployElements() throws BaseException {
        // Only the id of the constructor's VN is used; the entity is replaced by the stored copy.
        vn = new VNDao().queryById(vn.getId(), null);
        segments = new SubnetSegmentDao().queryByVnId(vn.getId());

        List<VNDeviceEntity> vnDevices = new VNDeviceDao().queryByVnId(vn.getId());
        if (CollectionUtil.isCollectionEmpty(vnDevices)) {
            LOGGER.info("No vn device to deploy. vn = {}", vn);
            return;
        }

        // Collectors.groupingBy rejects null keys, so every VN device must have a non-null segment
        // id.
        vnDevicesMap = vnDevices.stream().collect(Collectors.groupingBy(VNDeviceEntity::getSegmentId));
    }
}
