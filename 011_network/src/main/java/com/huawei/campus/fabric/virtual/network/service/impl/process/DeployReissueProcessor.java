/*
 * Redeploys a VN and a given set of its segments through one transaction and waits for it to
 * finish. create groups the VN's device links by segment id. When segments are given it adds one
 * logical subnet create task per segment for non-VLAN networks, then one VLAN deploy task for all
 * of them, and in every case a security access task. After the transaction ends the VN status is
 * rolled, on success and on failure alike. Each subnet task gets the current logic router, every
 * stored segment of the VN, a VN model and a JSON passthrough built from fabric settings and DHCP
 * loopbacks.
 */
package com.huawei.campus.fabric.virtual.network.service.impl.process;

import com.huawei.campus.common.util.constants.GeneralConstants;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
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
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractDeployProcessor;
import com.huawei.campus.fabric.virtual.network.service.api.process.AbstractIssueCollector;
import com.huawei.campus.fabric.virtual.network.service.task.vn.LogicSubnetSubCreateTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.SecuAccDeployTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.VlanNetDeployTask;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.LogicModelUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.IPType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.routers.rev160709.GetLogicRouterOutput;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 重新下发VN流程中对应下发模块，根据输入参数，重新下发VN信息
 *
 */
public class DeployReissueProcessor extends AbstractDeployProcessor {
    private static final Logger log = LoggerFactory.getLogger(DeployReissueProcessor.class);

    /**
     * Constructor
     *
     * @param gid       Gid
     * @param collector Collector
     */
    public DeployReissueProcessor(String gid, AbstractIssueCollector collector) {
        super(gid, collector);
    }

    @Override
    public void deploy() throws BaseException {
        VNEntity vn = collector.getVn();
        List<SubnetSegmentEntity> segments = collector.getSegments();
        // The collector must have run first, because vn comes from it. vn may not be null, since
        // create reads its id at once.
        create(gid, vn, segments);
    }

    /**
     * 处理VN子网段下发
     *
     * @param gid       Gid
     * @param vn Virtual NetWork Entity
     * @param segments  List of DB Subnet Segment Entity
     * @throws BaseException e
     */
    protected void create(String gid, VNEntity vn, List<SubnetSegmentEntity> segments) throws BaseException {
        log.info("Begin to process reissue. vn = {}, segments = {}", vn, segments);

        // 创建并行事务
        ITransaction<Void> parallTransaction = TransactionFactory.INSTANCE.newTransaction("");


        // 获取虚拟网络设备与逻辑子网关联表
        Map<String, List<VNDeviceEntity>> vnDevicesMap = new HashMap<>();
        List<VNDeviceEntity> vnDevices = new VNDeviceDao(gid).queryByVnId(vn.getId());
        if (!CollectionUtil.isCollectionEmpty(vnDevices)) {
            // A segment with no linked device gets no key, so later lookups return null for it. A
            // device row with a null segment id makes groupingBy throw NullPointerException.
            vnDevicesMap = vnDevices.stream().collect(Collectors.groupingBy(VNDeviceEntity::getSegmentId));
        }

        // 如果子网段不为空，则进行逻辑子网的添加
        if (!CollectionUtil.isCollectionEmpty(segments)) {
            // 如果是vxlan网络，无论创建、新增网段都需要下发逻辑网络
            deployVxlanNet(vn, segments, parallTransaction, vnDevicesMap);

            // vlan网络下发
            deployVlanNet(vn, segments, parallTransaction, vnDevicesMap);
        }
        // 安全准入下发
        TransactionTaskUtil.INSTANCE.addTask(parallTransaction.getTransactionId(), null, new SecuAccDeployTask(vn, vnDevicesMap));

        // The security access task is added even with no segments, so the transaction always has
        // at least one task. A failure is logged with its cause and rethrown after the status roll.
        try {
            // 子事务提交
            parallTransaction.submit(ITransactionTask.TaskType.SUB).get();
        } catch (InterruptedException | ExecutionException e) {
            // Restores the interrupt flag before logging, so callers up the stack can still see
            // the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            log.error("create failed", e);
            // The status is rolled here as well, because the throw skips the roll after the try
            // block.
            VNCommonUtil.rollVirtualNetworkStatus(vn.getId());
            throw new BusinessException("create failed", e);
        }


        // 滚动更新状态
        VNCommonUtil.rollVirtualNetworkStatus(vn.getId());
    }

    /**
     * No network type check is made here, so a VXLAN VN gets this task next to its per-subnet
     * tasks. Segments and the device map are passed as they are.
     */
    private void deployVlanNet(VNEntity vn, List<SubnetSegmentEntity> segments, ITransaction<Void> parallTransaction, Map<String, List<VNDeviceEntity>> vnDevicesMap) {
        // 创建子网段下发添加任务
        TransactionTaskUtil.INSTANCE.addTask(parallTransaction.getTransactionId(), null,
                new VlanNetDeployTask(vn, segments, vnDevicesMap));
    }

    /**
     * Returns at once for VLAN networks. Otherwise it flattens the device map back into one list
     * for the VN model, fetches the logic router and passthrough once, and queues one create task
     * per given segment that shares them.
     */
    private void deployVxlanNet(VNEntity vn, List<SubnetSegmentEntity> segments,
                                ITransaction<Void> parallTransaction, Map<String, List<VNDeviceEntity>> vnDevicesMap)
            throws BaseException{
        if (NetworkTypeUtil.isVlanNet(vn.getNetworkType())) {
            return;
        }

        List<VNDeviceEntity> vNDeviceEntitys = new ArrayList<>();

        for (Map.Entry<String, List<VNDeviceEntity>> entry : vnDevicesMap.entrySet()) {
            vNDeviceEntitys.addAll(entry.getValue());
        }

        GetLogicRouterOutput logicRouter;
        try {
            // 获取当前逻辑路由器信息
            logicRouter = LogicModelUtil.getlogicRouterUpdateOutput(vn.getSubnetId());
            log.info("get current logic router output:{}", logicRouter);
        } catch (InterruptedException | ExecutionException e) {
            log.error("Get DCN logic port failed.");
            // The fetch failure, interruption included, becomes a BusinessException that keeps the
            // cause.
            throw new BusinessException("Get DCN logic router failed.", e);
        }

        // 根据FABRIC的信息构造透传参数
        String passStr = buildPassStr(vn);

        // Every stored segment of the VN feeds the model and each task, not only the given ones,
        // so each task sees the whole VN besides its own segment.
        List<SubnetSegmentEntity> allSegments = new SubnetSegmentDao().queryByVnId(vn.getId());
        VirtualNetWork virtualNetWork = VirtualNetworkUtil.changeEntity2VN(vn, allSegments, vNDeviceEntitys);
        // 创建子网段下发添加任务
        for (SubnetSegmentEntity segment : segments) {
            // A new input is built per segment. Only the segment and its device list differ; the
            // VN, model, passthrough, segment list and logic router objects are shared across
            // tasks.
            CfgObj4VNDeploy input = new CfgObj4VNDeploy();
            input.setVn(vn);
            input.setVirtualNetWork(virtualNetWork);
            input.setPassthrough(passStr);
            input.setAllSegments(allSegments);
            input.setSegment(segment);
            // This is null when the segment has no linked device.
            input.setDevices(vnDevicesMap.get(segment.getId()));
            input.setLogicRouter(logicRouter);
            TransactionTaskUtil.INSTANCE.addTask(parallTransaction.getTransactionId(), null, new LogicSubnetSubCreateTask(input));
        }
    }

    /**
     * arpProxy example: a DISTRIBUTION fabric, or any fabric whose L2 isolation flag is true, gets
     * true, and a null flag counts as false because of Boolean.TRUE.equals. The DHCP map is set
     * only when the VN has net service ids; otherwise it stays at the Passthrough default.
     */
    private String buildPassStr(VNEntity vn) throws BaseException, DataAccessException {
        // 获取FABRIC的信息
        FabricDto fabricDto = VNCommonUtil.queryFabricById(vn.getFabricId());
        Passthrough passthrough = new Passthrough();
        // fabricDto and its type must be non-null, and the type's toString form is what goes into
        // the JSON.
        passthrough.setFabricType(fabricDto.getType().toString());

        // 如果是分布式网络类型，或开启了二层隔离，则arp代理
        passthrough.setArpProxy(FabricType.DISTRIBUTION.equals(fabricDto.getType())
            || Boolean.TRUE.equals(fabricDto.getL2IsolateEnable()));

        // 查询关联的net service ids
        if (!CollectionUtil.isCollectionEmpty(vn.getNetSerResIds())) {
            Map<String, String> sourceInterface = getSourceInterMap(vn);
            passthrough.setDhcpSourInter(sourceInterface);
        }

        return GeneralConstants.GSON.toJson(passthrough);
    }

    /**
     * Maps device id to "LoopBack" plus its loopback number, for net service resources whose
     * server types include DHCP and whose IP type is IPV6 or BOTH. Example: a DHCP resource of
     * type BOTH bound to device d1 with loopback 3 yields d1 -> LoopBack3. A device bound in
     * several such resources keeps the last value put.
     */
    private Map<String, String> getSourceInterMap(VNEntity vn) throws DataAccessException {
        Map<String, String> sourceInterface = new HashMap<>();
        if (vn.getNetSerResIds() == null) {
            return sourceInterface;
        }
        NetServiceResDeviceDao deviceDao = new NetServiceResDeviceDao();
        NetServiceResDao netDao = new NetServiceResDao();
        for (String netSerResId : vn.getNetSerResIds()) {
            // 查询net service res 的信息，判断server type是否为dhcp
            NetServiceResEntity netResEntity = netDao.queryById(netSerResId, vn.getTenantId());
            // 查询设备和loopback的绑定关系，获取设备id和对应的loopback num
            List<NetServiceResDeviceEntity> netDevices =
                    deviceDao.queryByResIdAndStatus(netSerResId, null);
            // Each id must resolve to an entity with a server type collection, or this line throws
            // NullPointerException. Resources with no bound device add nothing.
            if (netResEntity.getServerType().contains(ServerType.DHCP)
                    && !CollectionUtil.isCollectionEmpty(netDevices)) {
                for (NetServiceResDeviceEntity deviceEntity : netDevices) {
                    // IPV4-only resources add nothing, even when they serve DHCP.
                    if (IPType.IPV6.equals(netResEntity.getIpType())
                            || IPType.BOTH.equals(netResEntity.getIpType())) {
                        sourceInterface.put(deviceEntity.getDeviceId(),
                                "LoopBack" + deviceEntity.getLoopBackNum());
                    }
                }
            }
        }

        return sourceInterface;
    }
}
