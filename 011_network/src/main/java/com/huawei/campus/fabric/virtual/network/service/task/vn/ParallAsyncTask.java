/*
 * Deploys one virtual network's segments in the background. run builds a single transaction and
 * adds sub-tasks to it: logic subnet tasks for segments still in DEPLOYING status, a VLAN
 * deployment task, a security access task, and, when the device map is empty, a campus-config
 * clearing task. It then submits the transaction and waits for it. The VXLAN step reads the
 * current logic router once and builds a JSON passthrough string, and every per-segment task
 * shares both. Failures are only logged, and the VN status is rolled back after each attempt
 * whatever the outcome.
 */
package com.huawei.campus.fabric.virtual.network.service.task.vn;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.framework.transcation.ITransaction;
import com.huawei.campus.fabric.virtual.network.framework.transcation.TransactionFactory;
import com.huawei.campus.fabric.virtual.network.framework.transcation.task.ITransactionTask;
import com.huawei.campus.fabric.virtual.network.framework.transcation.util.TransactionTaskUtil;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.api.Passthrough;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The three fields are passed by reference to the sub-tasks, so the segment list and device map
 * are the same objects the sub-tasks use.
 */
public class ParallAsyncTask implements Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(ParallAsyncTask.class);
    private final List<SubnetSegmentEntity> segments;
    private final VNEntity vn;
    /**
     * Devices keyed by segment id. Each logic subnet task reads its entry by segment id, and an
     * empty map adds the clear-campus sub-task.
     */
    private final Map<String, List<VNDeviceEntity>> vnDevicesMap;

    /**
     * 构造函数
     *
     * @param segments 分段子网实体
     * @param vn VN实体
     * @param vnDevicesMap vn设备map
     */
    public ParallAsyncTask(List<SubnetSegmentEntity> segments, VNEntity vn,
            Map<String, List<VNDeviceEntity>> vnDevicesMap) {
        this.segments = segments;
        this.vn = vn;
        this.vnDevicesMap = vnDevicesMap;
    }

    @Override
    public void run() {
        // The VXLAN step is added first and is the only one that can throw here. If it throws, no
        // later sub-task is added and the transaction is never submitted.
        try {
            // Every sub-task below is attached to this transaction through its transaction id.
            ITransaction<Void> parallTransaction = TransactionFactory.INSTANCE.newTransaction("");
            deployVxlanNet(parallTransaction);

            deployVlanNet(parallTransaction);

            deploySecuAcc(parallTransaction);

            // 没有任何VN设备时清除校园网配置
            if (CollectionUtil.isMapEmpty(vnDevicesMap)) {
                clearCampusConfig(parallTransaction);
            }
            // Submits as a SUB task and blocks on the returned future until the transaction
            // completes. A failure surfaces as ExecutionException and is caught below.
            parallTransaction.submit(ITransactionTask.TaskType.SUB).get();
        } catch (BaseException | InterruptedException | ExecutionException e) {
            // Failures are logged at info level and not rethrown, so the code that calls run gets
            // no error signal.
            LOGGER.info("Parallel deploy segment failed, please check segment status.", e);
        }

        // 恢复VN的状态
        VNCommonUtil.rollVirtualNetworkStatus(vn.getId());
    }

    /**
     * 事务中添加对应子任务
     *
     * @param parallTransaction 并行执行的事务
     */
    private void clearCampusConfig(ITransaction<Void> parallTransaction) {
        TransactionTaskUtil.INSTANCE.addTask(parallTransaction.getTransactionId(), null,
                new ClearCampusConfigTask(vn));
    }

    /**
     * 安全接入网络下发
     *
     * @param parallTransaction 并行下发事务
     */
    private void deploySecuAcc(ITransaction<Void> parallTransaction) {
        // 安全接入网络下发
        TransactionTaskUtil.INSTANCE.addTask(
            parallTransaction.getTransactionId(), null, new SecuAccDeployTask(vn, vnDevicesMap));
    }

    /**
     * vlan下发
     *
     * @param parallTransaction 并行下发事务
     */
    private void deployVlanNet(ITransaction<Void> parallTransaction) {
        TransactionTaskUtil.INSTANCE.addTask(parallTransaction.getTransactionId(), null,
                new VlanNetDeployTask(vn, segments, vnDevicesMap));
    }

    /**
     * vxlan下发
     *
     * @param parallTransaction 并行下发事务
     * @throws BaseException 服务异常
     */
    private void deployVxlanNet(ITransaction<Void> parallTransaction) throws BaseException {
        // Only DEPLOYING segments get a logic subnet task. For segments in states [DEPLOYING,
        // DEPLOY_FAILED, DEPLOYING], two tasks are added.
        List<SubnetSegmentEntity> vxlanSegs = segments.stream()
                .filter(entity -> StatusType.DEPLOYING.equals(entity.getStatus()))
                .collect(Collectors.toList());

        // vlanNet不需要下发vxlan；只对下发中的网段下发逻辑子网
        if (!NetworkTypeUtil.isVlanNet(vn.getNetworkType()) && !CollectionUtil.isCollectionEmpty(vxlanSegs)) {
            // Devices from every segment are flattened into one list to build the VirtualNetWork
            // model that all per-segment tasks share.
            List<VNDeviceEntity> vNDeviceEntitys = new ArrayList<>();
            for (Map.Entry<String, List<VNDeviceEntity>> entry : vnDevicesMap.entrySet()) {
                vNDeviceEntitys.addAll(entry.getValue());
            }

            GetLogicRouterOutput logicRouter;
            try {
                // Fetched once per run and reused by each segment's task. An interruption or
                // execution failure becomes a BusinessException, which ends run before any
                // sub-task is added.
                logicRouter = LogicModelUtil.getlogicRouterUpdateOutput(vn.getSubnetId());
                LOGGER.info("get current logic router output:{}", logicRouter);
            } catch (InterruptedException | ExecutionException e) {
                LOGGER.error("Get DCN logic port failed.");
                throw new BusinessException("Get DCN logic router failed.", e);
            }

            String passStr = buildPassStr();

            // Built from all segments, not only the deploying ones, together with the flattened
            // device list.
            VirtualNetWork virtualNetWork = VirtualNetworkUtil.changeEntity2VN(vn, segments, vNDeviceEntitys);
            LOGGER.info("All segment size is {}, vn id is {}", vxlanSegs.size(), vn.getId());
            for (SubnetSegmentEntity segment : vxlanSegs) {
                CfgObj4VNDeploy input = new CfgObj4VNDeploy();
                input.setVn(vn);
                input.setVirtualNetWork(virtualNetWork);
                input.setPassthrough(passStr);
                input.setAllSegments(segments);
                input.setSegment(segment);
                input.setLogicRouter(logicRouter);
                // Each segment's devices come from the map by segment id; a segment with no entry
                // gets null.
                input.setDevices(vnDevicesMap.get(segment.getId()));
                TransactionTaskUtil.INSTANCE.addTask(parallTransaction.getTransactionId(), null,
                        new LogicSubnetSubCreateTask(input));
            }
        }
    }

    /**
     * Serialises fabric-level options to JSON. It sets the fabric type as text, and turns ARP
     * proxy on when the fabric type is DISTRIBUTION or L2 isolation is exactly TRUE (a null flag
     * counts as off). The DHCP source interface map is set only when the VN lists network service
     * resources.
     */
    private String buildPassStr() throws BaseException, DataAccessException {
        FabricDto fabricDto = VNCommonUtil.queryFabricById(vn.getFabricId());
        Passthrough passthrough = new Passthrough();
        passthrough.setFabricType(fabricDto.getType().toString());
        passthrough.setArpProxy(FabricType.DISTRIBUTION.equals(fabricDto.getType())
            || Boolean.TRUE.equals(fabricDto.getL2IsolateEnable()));
        if (!CollectionUtil.isCollectionEmpty(vn.getNetSerResIds())) {
            Map<String, String> sourceInterface = getSourceInterMap();
            passthrough.setDhcpSourInter(sourceInterface);
        }
        return GeneralConstants.GSON.toJson(passthrough);
    }

    /**
     * Maps each device id to a loopback interface name, using only DHCP resources of IPv6 or
     * dual-stack type. For example, a device with loopback number 2 maps to LoopBack2. IPv4-only
     * and non-DHCP resources add nothing, and a device under several matching resources keeps the
     * last value written.
     */
    private Map<String, String> getSourceInterMap() throws DataAccessException {
        Map<String, String> sourceInterface = new HashMap<>();
        if (vn.getNetSerResIds() == null) {
            return sourceInterface;
        }
        NetServiceResDeviceDao deviceDao = new NetServiceResDeviceDao();
        NetServiceResDao netDao = new NetServiceResDao();
        // Resources are loaded in one query scoped to the VN's tenant and indexed by id; devices
        // are then queried once per resource id.
        Map<String, NetServiceResEntity> resEntityMap = netDao
            .queryByIds(vn.getNetSerResIds(), vn.getTenantId())
            .stream().collect(Collectors.toMap(NetServiceResEntity::getId, Function.identity()));
        for (String netSerResId : vn.getNetSerResIds()) {
            NetServiceResEntity netResEntity = resEntityMap.get(netSerResId);
            List<NetServiceResDeviceEntity> netDevices = deviceDao
                    .queryByResIdAndStatus(netSerResId, null);
            if (netResEntity.getServerType().contains(ServerType.DHCP)
                    && !CollectionUtil.isCollectionEmpty(netDevices)) {
                for (NetServiceResDeviceEntity deviceEntity : netDevices) {
                    if (IPType.IPV6.equals(netResEntity.getIpType()) || IPType.BOTH.equals(netResEntity.getIpType())) {
                        sourceInterface.put(deviceEntity.getDeviceId(), "LoopBack" + deviceEntity.getLoopBackNum());
                    }
                }
            }
        }
        return sourceInterface;
    }
}
