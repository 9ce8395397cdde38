/*
 * Deploys or deletes security-access configuration for the devices of a virtual network that the
 * orchestration service reports as deploying. sendSecuAccDeploy first converts the gateway map
 * into per-device VLAN bindings. It then builds one SecAccDeploy per deploying device and groups
 * these by access edge. One SecuAccDeployCommonTask per group is submitted to a managed thread
 * pool. The caller blocks on a latch that, along with the shared result list, is handed to every
 * callback.
 */
package com.huawei.campus.fabric.virtual.network.service.process.secuacc;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.SecAccDeploy;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.useraccess.SecurityAccessDeleteRule;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.useraccess.SecurityAccessDeployRule;
import com.huawei.campus.fabric.virtual.network.service.task.vn.SecuAccDeployCommonTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.SendSecuAccFutureCallback;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SegmentDeviceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param.EdgesBindVlan;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.deploy.param.EdgesBindVlanBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全接入下发进程.
 */
public enum SecuAccDeployProcess {
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccDeployProcess.class);

    /**
     * 发送下发.
     *
     * @param vnEntity 逻辑网络实例
     * @param deleted 是否删除
     * @param upgrade 是否升级
     * @param vnDevicesMap 网关集合
     * @return List
     * @throws BaseException 异常信息
     * @throws InterruptedException 异常信息
     */
    public List<String> sendSecuAccDeploy(VNEntity vnEntity, boolean deleted, boolean upgrade, Map<String,
            List<VNDeviceEntity>> vnDevicesMap) throws BaseException, InterruptedException {
        // The pool is looked up before anything else, so a missing pool fails the call before the
        // orchestration service is queried.
        ExecutorService executorService = ManagedExecutors.getInstance().getThreadPool(
                "virtualnetwork", "sendSecuAccDeployAnyrpc");
        if (executorService == null) {
            LOGGER.error("get executor service error");
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        // 是否有设备处于下发中
        ISecuAccOrchService iSecuAccOrchService = SpringBeanFactory
                .getBean(ISecuAccOrchService.class);
        // Only devices currently in the deploying state are handled here, not every device of the
        // network.
        List<String> deviceIds = iSecuAccOrchService.queryDeployingDeviceId(vnEntity.getId());
        LOGGER.info("deploying deviceIds: {}", deviceIds);
        // Returns null rather than an empty list when no device is deploying, so callers must
        // check for null.
        if (CollectionUtil.isCollectionEmpty(deviceIds)) {
            return null;
        }

        ListeningExecutorService service = MoreExecutors.listeningDecorator(executorService);
        // The bindings are computed once, and the same list object is set on every SecAccDeploy
        // built below.
        List<EdgesBindVlan> edgesBindVlans = convertEdgesBindVlans(vnDevicesMap);
        Map<String, String> devEdgeMap = SegmentDeviceUtil.INSTANCE.getAccessEdgeMap(vnEntity, deviceIds);
        LOGGER.info("devEdgeMap: {}", devEdgeMap);
        LOGGER.info("edgesBindVlans: {}", edgesBindVlans);
        Map<String, List<SecAccDeploy>> edgeSecAccDeployMap = new HashMap<>();
        // The counter follows the order of deviceIds across all edges. With three device IDs, only
        // the third gets lastDevice true, whatever edge group it lands in.
        int index = 0;
        for (String deviceId : deviceIds) {
            index++;
            SecAccDeploy cfgObj4VNDeploy = new SecAccDeploy();
            cfgObj4VNDeploy.setDeviceId(deviceId);
            cfgObj4VNDeploy.setVnId(vnEntity.getId());
            cfgObj4VNDeploy.setUpgrade(upgrade);
            cfgObj4VNDeploy.setEdgesBindVlans(edgesBindVlans);
            cfgObj4VNDeploy.setLastDevice(false);
            if (index == deviceIds.size()) {
                cfgObj4VNDeploy.setLastDevice(true);
            }
            // A device missing from devEdgeMap is grouped under its own ID. For example, A and B
            // mapped to edge E and C unmapped give groups E:[A, B] and C:[C].
            String edgeId = devEdgeMap.getOrDefault(deviceId, deviceId);
            if (!edgeSecAccDeployMap.containsKey(edgeId)) {
                edgeSecAccDeployMap.put(edgeId, new ArrayList<>());
            }
            edgeSecAccDeployMap.get(edgeId).add(cfgObj4VNDeploy);
        }

        // The latch count equals the number of edge groups, which is one submitted task per group.
        CountDownLatch latch = new CountDownLatch(edgeSecAccDeployMap.size());
        List<String> results = new ArrayList<>();
        for (Map.Entry<String, List<SecAccDeploy>> entry : edgeSecAccDeployMap.entrySet()) {
            // The deleted flag selects the rule class the task runs: SecurityAccessDeleteRule when
            // deleting, SecurityAccessDeployRule otherwise.
            ListenableFuture<String> explosion = service.submit(new SecuAccDeployCommonTask(
                    entry.getValue(), deleted ? SecurityAccessDeleteRule.class : SecurityAccessDeployRule.class));
            // The callback runs on the undecorated pool and receives the latch and the shared
            // results list.
            Futures.addCallback(explosion, new SendSecuAccFutureCallback(latch, results), executorService);
        }
        // Waits with no timeout. An interrupt surfaces to the caller as InterruptedException.
        latch.await();
        return results;
    }

    // 转换为下发参数
    private List<EdgesBindVlan> convertEdgesBindVlans(Map<String, List<VNDeviceEntity>> vnDevicesMap) {
        if (vnDevicesMap == null) {
            return new ArrayList<>();
        }
        Map<String, EdgesBindVlanBuilder> eMap = new HashMap<>();
        for (Map.Entry<String, List<VNDeviceEntity>> entry : vnDevicesMap.entrySet()) {
            for (VNDeviceEntity vnDev : entry.getValue()) {
                EdgesBindVlanBuilder edgesBindVlanBuilder = eMap.get(vnDev.getDeviceId());
                if (edgesBindVlanBuilder == null) {
                    edgesBindVlanBuilder = new EdgesBindVlanBuilder();
                    edgesBindVlanBuilder.setDeviceId(vnDev.getDeviceId());
                    edgesBindVlanBuilder.setVlans(new ArrayList<>());
                    eMap.put(vnDev.getDeviceId(), edgesBindVlanBuilder);
                }
                edgesBindVlanBuilder.getVlans().add(vnDev.getVlan().shortValue());
            }
        }
        // The order of the resulting list follows HashMap iteration and is not tied to the input
        // order.
        return eMap.values().stream().map(eb -> eb.build()).collect(Collectors.toList());
    }
}
