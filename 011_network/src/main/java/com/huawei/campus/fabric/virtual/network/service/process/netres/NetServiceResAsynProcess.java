/*
 * Starts deployment and removal of network service resources by handing one task per resource
 * device to a shared managed thread pool. The four public entry points work either on one resource
 * or on every resource of a fabric. Each reads the resource devices in DEPLOYING or DELETING
 * state, throws BusinessException if the pool is missing, and returns once the tasks are submitted
 * without waiting for them. A single REMOTE resource is handled apart: while DEPLOYING with bound
 * virtual networks, its targets become the fabric's border and edge devices; otherwise it is
 * marked DEPLOYED directly.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.task.netserviceres.ResDeviceDepolyTask;
import com.huawei.campus.fabric.virtual.network.service.task.netserviceres.ResDeviceUndepolyTask;
import com.huawei.campus.fabric.virtual.network.service.util.netserviceres.NetServiceResUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异步处理网络资源的部署与去部署
 *
 */
public enum NetServiceResAsynProcess {
    /**
     * 常量：网络服务资源异步处理类
     */
    INSTANCE;
    private static final Logger LOGGER = LoggerFactory.getLogger(NetServiceResAsynProcess.class);

    /**
     * Namespace and name of the managed pool that all four entry points submit to.
     */
    private static final String SERVICE_NS = "virtualnetwork";
    private static final String SERVICE_NAME = "virtualNetworkParallItems";


    /**
     * 部署单个网络资源
     *
     * @param input 部署参数.
     * @throws BaseException DB异常
     */
    public void deployNetServiceRes(NetServiceResDto input) throws BaseException {
        LOGGER.info("Begin to depoly netServiceRes, resId = {}.", input.getId());

        // Loads the resource itself for its connection type, status and fabric; the device list
        // read next holds only entries still DEPLOYING.
        NetServiceResEntity resEntity = new NetServiceResDao()
            .queryById(input.getId(), input.getTenantId());
        List<NetServiceResDeviceEntity> resDevices = new NetServiceResDeviceDao()
            .queryByResIdAndStatus(resEntity.getId(),
            Arrays.asList(StatusType.DEPLOYING));
        // Virtual networks bound to the resource, taken from NetServiceResProcess's callback list
        // and passed to every deploy task.
        List<VirtualNetWork> virtualNetWorks = NetServiceResUtil.bindVirtualNetWorks(resEntity,
            NetServiceResProcess.INSTANCE.getCbList());
        LOGGER.info("{},{},{}", resEntity, input, virtualNetWorks);
        // REMOTE resource while DEPLOYING and bound to at least one VN: the stored device entries
        // are replaced by the fabric's border and edge devices.
        if (ConnType.REMOTE.equals(resEntity.getConnType()) && StatusType.DEPLOYING.equals(resEntity.getStatus())
            && !CollectionUtil.isCollectionEmpty(virtualNetWorks)) {
            // 构造border,edge设备
            resDevices = build4RmoteUpdateDevs(resEntity.getFabricId());
        } else if (ConnType.REMOTE.equals(resEntity.getConnType())) {
            // Any other REMOTE resource gets no device work; its status goes straight to DEPLOYED
            // and no task runs.
            NetServiceResDao netServiceResDao = new NetServiceResDao();
            netServiceResDao.updateStatus(resEntity.getId(), StatusType.DEPLOYED);
            return;
        }

        // Reached with an empty list by a non-remote resource with no DEPLOYING entries, or by a
        // remote one whose fabric has no border or edge devices; nothing is submitted.
        if (CollectionUtil.isCollectionEmpty(resDevices)) {
            LOGGER.info("No resDevs to depoly.");
            return;
        }

        final ExecutorService executorService = ManagedExecutors.getInstance()
            .getThreadPool(SERVICE_NS, SERVICE_NAME);
        // Checked before any task is submitted, so a missing pool fails the whole call rather than
        // part of it.
        if (null == executorService) {
            LOGGER.error("Fail to get execuService.");
            throw new BusinessException("virtualnetwork.validator.failed.to.get.excecutor.0x014d0600");
        }

        // Tasks run concurrently and may finish after this method returns; exceptions thrown
        // inside them do not reach this caller.
        for (NetServiceResDeviceEntity resDeviceEntity : resDevices) {
            executorService.execute(new ResDeviceDepolyTask(resEntity, resDeviceEntity, virtualNetWorks));
        }
    }

    /**
     * 部署fabric下所有网络资源
     *
     * @param gid global task id
     * @param fabricId 选中构造的fabric ID
     * @throws BaseException DB异常
     */
    public void deployNetServiceRes(String gid, String fabricId) throws BaseException {
        LOGGER.info("Begin to depoly all netServiceRes in fabric, fabricId = {}.", fabricId);

        // All resources of the fabric, keyed by id so each device entry can find its own resource;
        // Collectors.toMap throws IllegalStateException on a repeated id.
        List<NetServiceResEntity> resEntitys = new NetServiceResDao().queryByFabricId(fabricId);
        if (CollectionUtil.isCollectionEmpty(resEntitys)) {
            return;
        }
        Map<String, NetServiceResEntity> resMap = resEntitys.stream()
            .collect(Collectors.toMap(NetServiceResEntity::getId, entity -> entity));

        // 查询正在构造的资源
        List<NetServiceResDeviceEntity> resDevices = new NetServiceResDeviceDao(gid)
            .queryByResIdAndStatus(new ArrayList<>(resMap.keySet()),
            Arrays.asList(StatusType.DEPLOYING), true);
        // Device entries come from the gid-scoped DAO; nothing in DEPLOYING means nothing to do.
        if (CollectionUtil.isCollectionEmpty(resDevices)) {
            return;
        }

        final ExecutorService executorService = ManagedExecutors.getInstance()
            .getThreadPool(SERVICE_NS, SERVICE_NAME);
        if (null == executorService) {
            LOGGER.error("Fail to get executorService.");
            throw new BusinessException("virtualnetwork.validator.failed.to.get.excecutor.0x014d0600");
        }

        for (NetServiceResDeviceEntity resDeviceEntity : resDevices) {
            // Unlike the single-resource path, no virtual network list is passed, and each device
            // goes with the resource found by its resId.
            executorService.execute(new ResDeviceDepolyTask(resMap.get(resDeviceEntity.getResId()), resDeviceEntity,
                null));
        }
    }


    /**
     * 去部署单个网络资源
     *
     * @param input 部署参数.
     * @throws BaseException DB异常
     */
    public void undeployNetServiceRes(NetServiceResDto input) throws BaseException {
        LOGGER.info("Begin to undepoly netServiceRes, resId = {}.", input.getId());

        // Reads only entries in DELETING; unlike deploy, the resource record and its connection
        // type are not consulted.
        List<NetServiceResDeviceEntity> resDevices = new NetServiceResDeviceDao()
            .queryByResIdAndStatus(input.getId(),
            Arrays.asList(StatusType.DELETING));
        if (CollectionUtil.isCollectionEmpty(resDevices)) {
            LOGGER.info("No resDevs to undepoly.");
            return;
        }

        final ExecutorService executorService = ManagedExecutors.getInstance()
            .getThreadPool(SERVICE_NS, SERVICE_NAME);
        if (null == executorService) {
            LOGGER.error("Fail to get execService.");
            throw new BusinessException("virtualnetwork.validator.failed.to.get.excecutor.0x014d0600");
        }

        for (NetServiceResDeviceEntity resDeviceEntity : resDevices) {
            // Each undeploy task gets only its device entry.
            executorService.execute(new ResDeviceUndepolyTask(resDeviceEntity));
        }
    }


    /**
     * 去部署fabric下所有网络资源
     *
     * @param gid global task id
     * @param fabricId 选中去部署的fabric ID
     * @throws BaseException DB异常
     */
    public void undeployNetServiceRes(String gid, String fabricId) throws BaseException {
        LOGGER.info("Begin to undepoly all netServiceRes in fabric, fabricId = {}.", fabricId);

        // Same fabric-wide scan as deploy, but only the ids are kept, because undeploy tasks take
        // no resource.
        List<NetServiceResEntity> resEntitys = new NetServiceResDao().queryByFabricId(fabricId);
        if (CollectionUtil.isCollectionEmpty(resEntitys)) {
            return;
        }
        List<String> resIds = resEntitys.stream().map(NetServiceResEntity::getId).collect(Collectors.toList());

        // 查询正在删除的资源
        List<NetServiceResDeviceEntity> resDevices = new NetServiceResDeviceDao(gid)
            .queryByResIdAndStatus(
                resIds, Arrays.asList(StatusType.DELETING), false);
        // Device entries come from the gid-scoped DAO; nothing in DELETING means nothing to
        // submit.
        if (CollectionUtil.isCollectionEmpty(resDevices)) {
            return;
        }

        final ExecutorService executorService = ManagedExecutors.getInstance()
            .getThreadPool(SERVICE_NS, SERVICE_NAME);
        if (null == executorService) {
            LOGGER.error("Fail to get exeService.");
            throw new BusinessException("virtualnetwork.validator.failed.to.get.excecutor.0x014d0600");
        }

        for (NetServiceResDeviceEntity resDeviceEntity : resDevices) {
            executorService.execute(new ResDeviceUndepolyTask(resDeviceEntity));
        }
    }


    /**
     * Wraps the id of each BORDER or EDGE device of the fabric in a new NetServiceResDeviceEntity,
     * giving the remote deploy path one target per such device; an empty query result yields an
     * empty list.
     */
    private List<NetServiceResDeviceEntity> build4RmoteUpdateDevs(String fabricId) throws BaseException {
        // border,edge设备
        FabricDeviceQueryDto qryParam = new FabricDeviceQueryDto();
        qryParam.setFabricId(fabricId);
        qryParam.setNodeTypeList(Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));
        List<FabricDeviceEntity> qryResult = FabricDeviceUtil.queryFabricDev(qryParam).getDataList();
        if (CollectionUtil.isCollectionEmpty(qryResult)) {
            return new ArrayList<>();
        }
        return qryResult.stream()
            .map(dev -> new NetServiceResDeviceEntity(dev.getId()))
            .collect(Collectors.toList());
    }


}
