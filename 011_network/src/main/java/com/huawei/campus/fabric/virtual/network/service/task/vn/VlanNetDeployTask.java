/*
 * Deploys the segments of a VLAN-type virtual network and records a status per segment. run checks
 * the network type, replaces a null device map with an empty one, then doBefore splits the
 * segments: those with a device-map entry are collected for deployment, the rest are marked
 * DEPLOYED at once. For L3 VLAN, subDeploy builds a CfgObj4VNDeploy from the VN, the collected
 * segments, a device id taken from the map and a converted VirtualNetWork, runs the deploy
 * transaction and waits; other VLAN types go straight to doAfter. doAfter writes DEPLOYED or
 * DEPLOY_FAILED to the segments still pending, and a failed transaction is stored rather than
 * thrown.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.ITaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.result.TaskResult;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.AbstractTransactionTask;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.vlannet.VlanNetDeployRule;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Deploys the segments of a VLAN network and updates their status.
 */

public class VlanNetDeployTask extends AbstractTransactionTask<Serializable, ITaskResult> {
    /**
     * Index used both for picking the device id and for the segment that receives the error info.
     */
    private static final int FIRST = 0;
    private static final long serialVersionUID = 1L;
    private static final Logger LOGGER = LoggerFactory.getLogger(VlanNetDeployTask.class);
    private final VNEntity vn;
    private final List<SubnetSegmentEntity> segments;
    /**
     * Keyed by segment id; a key marks a segment as having devices to deploy. Not final because
     * run swaps a null map for an empty one, which doBefore and doAfter rely on when they call
     * containsKey.
     */
    private Map<String, List<VNDeviceEntity>> vnDevicesMap;

    public VlanNetDeployTask(VNEntity vn, List<SubnetSegmentEntity> segments,
            Map<String, List<VNDeviceEntity>> vnDevicesMap) {
        this.vn = vn;
        this.segments = segments;
        this.vnDevicesMap = vnDevicesMap;
    }

    @Override
    public ITaskResult run() throws BaseException {
        // vn is dereferenced without a null check, so it must be set.
        if (!NetworkTypeUtil.isVlanNet(vn.getNetworkType())) {
            return new TaskResult();
        }
        // Filled by doBefore and read by subDeploy; holds only the segments that have a device-map
        // entry.
        List<SubnetSegmentEntity> deploySegs = new ArrayList<>();
        // With an empty map no segment has devices, so doBefore marks every segment DEPLOYED and
        // doAfter finds nothing left to update.
        vnDevicesMap = vnDevicesMap == null ? new HashMap<>() : vnDevicesMap;
        // Must run before the deploy so the segments without devices are already DEPLOYED; doAfter
        // then excludes them by the missing map key.
        doBefore(deploySegs);
        if (NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            subDeploy(deploySegs);
        } else {
            doAfter(StatusType.DEPLOYED, null);
        }
        return new TaskResult();
    }

    private void subDeploy(List<SubnetSegmentEntity> deploySegs) throws BaseException {
        try {
            LOGGER.info("Deploy virtual network begin. vn = {}, segments = {}, map = {}", vn, deploySegs, vnDevicesMap);
            // With no segment to deploy this returns before the final doAfter, so the only status
            // write is the one made in doBefore.
            if (CollectionUtil.isCollectionEmpty(deploySegs)) {
                return;
            }
            String borderDevId = null;
            List<VNDeviceEntity> vNDeviceEntitys = new ArrayList<>();
            // The list only grows, so element FIRST stays the first device added, and borderDevId
            // ends as the first device of the first entry visited; the map's iteration order
            // decides which that is. Example: s1:[d1, d2], s2:[d3] gives the list [d1, d2, d3] and
            // the id of d1.
            for (Map.Entry<String, List<VNDeviceEntity>> entry : vnDevicesMap.entrySet()) {
                vNDeviceEntitys.addAll(entry.getValue());
                borderDevId = vNDeviceEntitys.get(FIRST).getDeviceId();
            }
            LOGGER.info("Border id = {}", borderDevId);
            CfgObj4VNDeploy cfgObj4VNDeploy = new CfgObj4VNDeploy();
            cfgObj4VNDeploy.setVn(vn);
            cfgObj4VNDeploy.setAllSegments(deploySegs);
            cfgObj4VNDeploy.setDeviceId(borderDevId);
            // Built from every segment in the field, not only deploySegs, together with all
            // devices collected above.
            VirtualNetWork virtualNetWork = VirtualNetworkUtil.changeEntity2VN(vn, segments, vNDeviceEntitys);
            cfgObj4VNDeploy.setVirtualNetWork(virtualNetWork);
            Future<RpcResult<Void>> future = DistributeTransactionUtil.createAndStartDtInstance("virtual-network",
                    null, null, VlanNetDeployRule.class, cfgObj4VNDeploy);
            // An exception from the wait or an unsuccessful result counts as failure.
            RpcResult<Void> result = future.get();
            // A null result passes this check and counts as success, so the segments end up
            // DEPLOYED.
            if (result != null && !result.isSuccessful()) {
                throw new ExecutionException(new IllegalStateException(
                        "vlan net deploy result is not successful: " + result.getErrors()));
            }
        } catch (InterruptedException | ExecutionException e) {
            LOGGER.error("Deploy virtual network fail.", e);
            // The converted exception is stored, not rethrown, and the return keeps the DEPLOYED
            // update below from overwriting DEPLOY_FAILED.
            doAfter(StatusType.DEPLOY_FAILED, CommonInfoCodeUtil.conversionToBaseException(e));
            return;
        }
        doAfter(StatusType.DEPLOYED, null);
    }

    // Segments with devices are collected for deployment; the others are marked deployed at once.
    private void doBefore(List<SubnetSegmentEntity> deploySegs) throws BaseException {
        // Ids of the segments with no device-map entry.
        List<String> ids = new ArrayList<>();
        for (SubnetSegmentEntity seg : segments) {
            if (vnDevicesMap.containsKey(seg.getId())) {
                deploySegs.add(seg);
                continue;
            }
            ids.add(seg.getId());
        }
        LOGGER.info("Update no port segments 'DEPLOYED', segmentId = {}.", ids);
        // Runs even when ids is empty, unlike doAfter, which skips the DAO on an empty list.
        new SubnetSegmentDao().updateStatus(ids, "", StatusType.DEPLOYED);
    }

    private void doAfter(StatusType statusType, BaseException e) throws BaseException {
        // Filters on the status held in memory and skips segments without a device-map key, which
        // doBefore has already marked DEPLOYED. Example: three segments with devices, one with
        // DEPLOYED loaded, leave two ids, and the first of them gets the error info.
        List<String> ids = segments.stream().filter(val -> !StatusType.DEPLOYED.equals(val.getStatus())
                && vnDevicesMap.containsKey(val.getId()))
                .map(SubnetSegmentEntity::getId)
                .collect(Collectors.toList());
        LOGGER.info("Update segments '{}', segmentId = {}.", statusType, ids);
        if (!CollectionUtil.isCollectionEmpty(ids)) {
            // Updating every id before writing the error info means only the first pending segment
            // holds the failure detail, while all of them show the new status.
            SubnetSegmentDao segmentDao = new SubnetSegmentDao();
            segmentDao.updateStatus(ids, "", statusType);
            if (e != null) {
                segmentDao.updateStatusById(ids.get(FIRST), statusType,
                        CommonInfoCodeUtil.convertErrorInfo(e, null));
            }
        }
    }
}
