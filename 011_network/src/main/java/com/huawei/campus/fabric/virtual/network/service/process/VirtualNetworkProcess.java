/*
 * Manages the lifecycle of virtual networks: creation, listing, existence checks, reissue,
 * deletion, and updates to the network, its subnets and user access. The write paths build DAOs
 * bound to the caller's gid. Several of them take a tenant-keyed advisory lock, then load the
 * stored VNEntity by id and tenant and throw a not-exist ValidatorException when it is absent.
 * Update paths turn the stored entity and its segments back into a VirtualNetWork and place it in
 * UptObjVNDeploy as the deployed state next to the requested deploy state, then run
 * VNRelatedSvcManager checks. Status rows move to DEPLOYING or DELETING here, while device
 * delivery runs later through tasks submitted to the VN_ITEM thread pool.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.fabric.spi.aaa.VNPermissionHandler;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExportRouteDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExportRouteEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNBatchQueryEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Subnet;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.CfgObj4VNDeploy;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.process.extroutepolicy.VNExtRoutePolicyProcess;
import com.huawei.campus.fabric.virtual.network.service.process.multicast.VirtualMulticastProcess;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.rule.vn.virtualnetwork.LogicNetworkReissueRule;
import com.huawei.campus.fabric.virtual.network.service.task.vn.CommonAsyncTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.UpdateVNToCacheAsyncTask;
import com.huawei.campus.fabric.virtual.network.service.task.vn.VNToSouthAsyncTask;
import com.huawei.campus.fabric.virtual.network.service.util.ThreadPoolUtil;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.externalgateway.ExternalGatewayRouteUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.TopoLinkRefUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.QueryVirtualNetworkDto;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.VNType;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Virtual Network Process class
 *
 */
public enum VirtualNetworkProcess {
    /**
     * Single enum constant, so every caller shares one stateless instance; the only fields are
     * static constants.
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(VirtualNetworkProcess.class);

    /**
     * Operation code handed to VNToSouthAsyncTask by executeVNToSouthAsyncTask;
     * executeDeleteSouthVnTask passes OPT_DELETE instead, and the task receives only these two
     * values from this class.
     */
    private static final int OPT_CREATE = 0;
    private static final int OPT_DELETE = 1;

    /**
     * Create virtual network.
     *
     * @param gid GlobalID
     * @param vn vitual network
     * @throws BaseException Common exception exception.
     */
    public void createVirtualNetwork(String gid, VirtualNetWork vn) throws BaseException {
        // Steps run in a fixed order: lock, validate, fill id and VRF name, build the entity, save
        // routes and the VN, then create the project. The lock uses the VN_BIND_LOCK type keyed by
        // the tenant id's hashCode, so tenants whose ids share a hash code also share the lock.
        log.info("Create virtual network begin, gid = {}, vn = {}", gid, vn);

        // 获取VN绑定锁
        VNDao vnDao = new VNDao(gid);
        // 获取锁，租户级别
        vnDao.getAdvisoryLock(AdvisoryLockType.VN_BIND_LOCK.getValue(), vn.getTenantId().hashCode());

        // 校验VN参数
        VNRelatedSvcManager.checkCreateVirtualNetwork(gid, vn);

        // A missing id is generated whether or not a vrfName was supplied. It must be set before
        // the name is built, because the VRF name is derived from it. The later route and project
        // calls also read vn.getVnId().
        String vnId = StringUtil.isStringEmpty(vn.getVnId()) ? UUID.randomUUID().toString() : vn.getVnId();
        vn.setVnId(vnId);
        // vrfName为空时生成VN的vrf名称
        if (StringUtil.isStringEmpty(vn.getVrfName())) {
            // Default-type networks get "defaultvnvrf_" and all others get "vnvrf_".
            // releaseVrfNameResource recognises exactly these two prefixes when it frees a name,
            // so a prefix changed here must also change there.
            String prefix = VNType.DEFAULT.equals(vn.getType()) ? "defaultvnvrf_" : "vnvrf_";
            vn.setVrfName(VNCommonUtil.generateVrfName(gid, vnId, prefix));
        }

        // Conversion comes after the id and VRF name are set on vn, so the entity carries both.
        // Load balancing and DEPLOYED status are set only on the entity, not on vn.
        VNEntity vnEntity = VirtualNetworkUtil.changeParam2VNEntity(vn);
        // 默认开启负载分担
        vnEntity.setLoadBalance(true);
        // 修改状态为已部署
        vnEntity.setStatus(StatusType.DEPLOYED);
        // 外部网关路由保存
        ExportRouteDao routeDao = new ExportRouteDao(gid);
        // The external network list must be non-null. An empty list gives no gateway ids, and the
        // route build then receives an empty list.
        List<String> gatewayIds = vn.getExternalNetwork().stream()
            .map(ExternalNetwork::getExternalGateway).collect(Collectors.toList());
        List<ExportRouteEntity> vnRoutes =
            ExternalGatewayRouteUtil.buildBindExtGwRoutes(gid, vn.getVnId(), gatewayIds, routeDao);
        // The prefix entities are built from the same vnRoutes list that is saved below. The VN
        // row is saved before its route rows.
        VNExtRoutePolicyProcess.INSTANCE.saveIpPrefixEntity(gid, vn.getExternalNetwork(), vnRoutes);
        vnDao.save(vnEntity);
        routeDao.save(vnRoutes);

        // 创建Project
        VNPermissionHandler.createVNProject(
            vn.getVnId(), vn.getTenantId(), vn.getVnId(), vn.getUserId(), vn.getUserType());
    }

    /**
     * UpdateVNToCache Async Task.
     *
     * @param vn virtual network
     * @throws BaseException Common exception
     */
    public void executeUpdateVNToCacheAsyncTask(VirtualNetWork vn) throws BaseException {
        // Returns as soon as the task is queued. ExecutorService.execute runs the task on a pool
        // thread, so a failure inside the task is not thrown back to this caller; only a rejected
        // submission surfaces here.
        log.info("executeVNToCacheAsyncTask begin. vn is = {}", vn);

        // 异步处理
        ExecutorService newFixedThreadPool = ThreadPoolUtil.getThreadPoolByType(ThreadPoolUtil.PoolType.VN_ITEM);

        newFixedThreadPool.execute(new UpdateVNToCacheAsyncTask(vn));
    }

    /**
     * VN To South Async Task.
     *
     * @param vn virtual network
     * @throws BaseException Common exception
     */
    public void executeVNToSouthAsyncTask(VirtualNetWork vn) throws BaseException {
        // Same pool as the cache task; the task is queued with OPT_CREATE and this method returns
        // without waiting for delivery.
        log.info("executeVNToSouthAsyncTask begin. vn is = {}", vn);

        // 下发南向： 异步处理
        ExecutorService newFixedThreadPool = ThreadPoolUtil.getThreadPoolByType(ThreadPoolUtil.PoolType.VN_ITEM);

        newFixedThreadPool.execute(new VNToSouthAsyncTask(vn, OPT_CREATE));
    }

    /**
     * delete south Async Task.
     *
     * @param vn virtual network
     * @throws BaseException Common exception
     */
    public void executeDeleteSouthVnTask(VirtualNetWork vn) throws BaseException {
        // Queues the same task type with OPT_DELETE. vn must be non-null because its id is read
        // for the log line.
        log.info("execute delete vn to south {}", vn.getVnId());

        // 南向删除： 异步处理
        ExecutorService newFixedThreadPool = ThreadPoolUtil.getThreadPoolByType(ThreadPoolUtil.PoolType.VN_ITEM);

        newFixedThreadPool.execute(new VNToSouthAsyncTask(vn, OPT_DELETE));
    }

    /**
     * Query virtual network list.
     *
     * @param queryParam query object
     * @param queryvirtualnetworkdto query dto
     * @throws BaseException common exception
     */
    public void batchQueryVNList(VNBatchQueryEntity queryParam, QueryVirtualNetworkDto queryvirtualnetworkdto) throws BaseException {
        // With fillDefaultVN set, the DAO query is narrowed to NORMAL networks, so a stored
        // default VN is never counted in the DAO's page or total. It is added back by hand below.
        if (Boolean.TRUE.equals(queryParam.getFillDefaultVN())) {
            queryParam.setVnType(VNType.NORMAL);
        }
        VNDao vnDao = new VNDao();
        vnDao.queryByBatchQuerys(queryParam);

        // 需要在第一页返回默认VN
        if (Boolean.TRUE.equals(queryParam.getFillDefaultVN())) {
            // 模糊查询字段不为空时，默认VN名称不包括模糊查询字段，直接返回
            if (StringUtil.isNotEmpty(queryParam.getKeyword()) &&
                    !"Default_VN".contains(queryParam.getKeyword())) {
                return;
            }

            // On any page but the first, the total is raised by one so paging accounts for the
            // default row shown on page 1. This is done without querying for a stored default VN.
            // For example, 25 normal VNs on page 2 report 26.
            if (queryParam.getPageIndex() != 1) {
                queryParam.setTotalRecords(queryParam.getTotalRecords() + 1);
                return;
            }

            vnDao = new VNDao();
            List<VNEntity> defaultVns = vnDao.queryByFabricIdAndTenantId(queryParam.getFabricId(),
                    queryParam.getTenantId(), VNType.DEFAULT);

            // 如果存在默认VN
            if (!CollectionUtil.isCollectionEmpty(defaultVns)) {
                // Only the first returned default VN is used. It is prepended only when no vnIds
                // filter is given or the filter contains its id; otherwise neither the list nor
                // the total changes.
                if (CollectionUtil.isCollectionEmpty(queryParam.getVnIds()) ||
                        queryParam.getVnIds().contains(defaultVns.get(0).getId())) {
                    queryParam.getVnList().add(0, defaultVns.get(0));
                    queryParam.setTotalRecords(queryParam.getTotalRecords() + 1);
                }
            }

            // 如果不存在默认VN，那么添加一个默认VN
            if (CollectionUtil.isCollectionEmpty(defaultVns)) {
                // This branch and the one above test the same emptiness, so exactly one of them
                // runs. The placeholder is never saved and has no id. It is added and counted
                // whether or not a vnIds filter is set, which makes page 1 one row longer than the
                // DAO page.
                VNEntity vnEntity = new VNEntity();
                vnEntity.setName("Default_VN");
                vnEntity.setStatus(StatusType.UNDEPLOYED);
                vnEntity.setType(VNType.DEFAULT);
                vnEntity.setNetSerResIds(new ArrayList<>());
                queryParam.getVnList().add(0, vnEntity);
                queryParam.setTotalRecords(queryParam.getTotalRecords() + 1);
            }
        }
    }

    /**
     * Check vn if exist.
     *
     * @param vnId virtual network Id
     * @param tenantId tenantId
     * @throws BaseException common exception.
     */
    public void checkVNExist(String vnId, String tenantId) throws BaseException {
        // Uses a DAO with no gid and looks the VN up by id and tenant. A missing row raises the
        // not-exist error with "vnId" as its argument.
        VNDao vnDao = new VNDao();
        if (null == vnDao.queryById(vnId, tenantId)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {"vnId"});
        }
    }

    /**
     * Validate vn status to reissue.
     *
     * @param vn virtual network
     * @param gid globalId
     * @return virtual network entity
     * @throws BaseException common exception
     */
    public VNEntity validateVNStatus4Reissue(VirtualNetWork vn, String gid) throws BaseException {
        // Takes the VIRTUAL_NETWORK lock keyed by tenant hash, the same lock used by delete and
        // the update paths, so reissue cannot interleave with them on one tenant.
        VNDao vnDao = new VNDao(gid);
        // 获取锁，租户级别
        vnDao.getAdvisoryLock(AdvisoryLockType.VIRTUAL_NETWORK.getValue(), vn.getTenantId().hashCode());

        VNEntity entity = vnDao.queryById(vn.getVnId(), vn.getTenantId());
        if (null == entity) {
            log.error("Reissue virtual network failed for no right, id = {}", vn.getVnId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"VN"});
        }

        // The stored name is copied into the request before any status check, so it is present on
        // vn even when the check below throws.
        vn.setVirtualNetworkName(entity.getName());

        // In-progress states are rejected. DEPLOYED and DELETED return the entity with its status
        // unchanged, which is how reissueVirtualNetwork knows to stop.
        if (StatusType.DEPLOYING.equals(entity.getStatus()) || StatusType.DELETING.equals(entity.getStatus())
            || StatusType.UPGRADING.equals(entity.getStatus())) {
            log.error("Reissue virtual network failed for deploying, id = {}", vn.getVnId());
            throw new ValidatorException("virtualnetwork.validator.unable.to.perform.current.operation.0x014d0601");
        } else if (StatusType.DEPLOYED.equals(entity.getStatus()) || StatusType.DELETED.equals(entity.getStatus())) {
            log.info("Virtual network deploy success, return.");
            return entity;
        }

        // 针对部署失败、删除失败、升级失败，目前都走下发接口
        StatusType status = StatusType.UNDEPLOYED;
        if (StatusType.DEPLOY_FAILED.equals(entity.getStatus())) {
            status = StatusType.DEPLOYING;
        } else if (StatusType.DELETE_FAILED.equals(entity.getStatus())) {
            status = StatusType.DELETING;
        } else if (StatusType.UPGRADE_FAILED.equals(entity.getStatus())) {
            status = StatusType.UPGRADING;
        }

        // 变更VN状态
        entity.setStatus(status);
        // The in-memory entity was already updated, so the returned object matches the row just
        // written.
        vnDao.updateStatus(vn.getVnId(), status);

        return entity;
    }

    /**
     * Delete virtual network.
     *
     * @param gid globalId
     * @param vn virtual network
     * @throws BaseException Common exception
     */
    public void deleteVirtualNetwork(String gid, VirtualNetWork vn) throws BaseException {
        // 删除VN时加锁，因为需要有锁控制并发问题
        VNDao vnDao = new VNDao(gid);
        // 获取锁，租户级别
        vnDao.getAdvisoryLock(AdvisoryLockType.VIRTUAL_NETWORK.getValue(), vn.getTenantId().hashCode());

        // The lookup is scoped by tenant, so a VN that belongs to another tenant is reported the
        // same way as one that does not exist.
        VNEntity entity = vnDao.queryById(vn.getVnId(), vn.getTenantId());
        // 如果对象不存在，则认为查询失败，认为没有权限操作该对象
        if (null == entity) {
            log.error("Delete virtual network failed for no right, id = {}", vn.getVnId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"VN"});
        }
        // Log details are filled from the stored entity before the checks, so they are available
        // if a check throws. The VRF name and topology link references are released only after
        // both checks pass and before the status write.
        VirtualNetworkUtil.setVNLogInfo(vn, entity);

        // 校验VN是否可删除
        VNRelatedSvcManager.checkDeleteVirtualNetwork(entity);

        // 校验是否包含废弃设备
        VNRelatedSvcManager.checkUpgradeStatusType(gid, vn);

        // 释放vrf
        releaseVrfNameResource(gid, entity);

        // 注销拓扑链路引用
        TopoLinkRefUtil.unregisterLinkRef(gid, entity);

        // 变更VN状态
        vnDao.updateStatus(vn.getVnId(), StatusType.DELETING);

        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        // Selects segments that are neither in progress nor already deleted.
        StatusType[] status = {StatusType.UNDEPLOYED, StatusType.DEPLOYED,
            StatusType.DEPLOY_FAILED, StatusType.DELETE_FAILED};
        List<SubnetSegmentEntity> toDeployedSegmentList =
                subnetSegmentDao.findByStatus(vn.getVnId(), Arrays.asList(status));
        // 标记subnet为删除状态
        if (CollectionUtil.isCollectionEmpty(toDeployedSegmentList)) {
            // 没有子网，同步删除
            LogicNetworkSubProcess.INSTANCE.deleteVirtualNetWorkSync(vn, vnDao, entity);
        } else {
            subnetSegmentDao.updateStatus(toDeployedSegmentList.stream()
                .map(SubnetSegmentEntity::getId)
                .collect(Collectors.toList()), "virtualnetwork.validator.service.to.deploy.0x024d0a12",
                StatusType.DELETING);
        }

        // 调用MCAST销毁接口
        List<String> subnetIds = toDeployedSegmentList.stream()
            .map(SubnetSegmentEntity::getId)
            .distinct()
            .collect(Collectors.toList());
        // The ids are de-duplicated. The multicast call is still made when the list is empty,
        // which is the synchronous-delete case.
        log.info("delete subnets:{}", subnetIds);
        VirtualMulticastProcess virtualMulticastProcess = new VirtualMulticastProcess();
        virtualMulticastProcess.deleteSubnet(vn.getVnId(), subnetIds);
        // 删除VN的配置状态
        ConfigStateDto configStateDto = new ConfigStateDto().gtId(gid)
            .serviceState(new ServiceStateDto().servceId(vn.getVnId()));
        // The stored config state is removed by gid and VN id on both the synchronous and the
        // deferred path.
        NeStatusServiceSpi.deleteConfigState(configStateDto);
    }

    /**
     * A VRF name is returned to the pool only when it starts with one of the two prefixes chosen
     * at creation. For example, "vnvrf_x" is freed with prefix "vnvrf_", while a caller-supplied
     * name such as "corp" is not released. "defaultvnvrf_" does not start with "vnvrf_", so the
     * order of the tests does not matter.
     */
    private void releaseVrfNameResource(String gid, VNEntity entity) throws BaseException {
        if (!StringUtil.isStringEmpty(entity.getVrfName())) {
            String prefix = null;
            if (entity.getVrfName().startsWith("vnvrf_")) {
                prefix = "vnvrf_";
            } else if (entity.getVrfName().startsWith("defaultvnvrf_")) {
                prefix = "defaultvnvrf_";
            }

            if (!StringUtil.isStringEmpty(prefix)) {
                // 从资源池释放已申请到的vrfName
                CommonResourceManager.INSTANCE.releaseNameResource(
                    gid, entity.getId(), VNCommonUtil.vrfName2NameResource(entity.getVrfName(), prefix));
            }
        }
    }

    /**
     * Reissue virtual network.
     *
     * @param gid globalId
     * @param vn virtual network
     * @throws BaseException Common exception
     */
    public void reissueVirtualNetwork(String gid, VirtualNetWork vn) throws BaseException {
        // After validation the entity holds either an unchanged DEPLOYED or DELETED status, or the
        // new in-progress or UNDEPLOYED status that was just stored.
        VNEntity vnEntity = validateVNStatus4Reissue(vn, gid);

        // Repeats the validator's terminal-state test, because the validator returns rather than
        // throws in that case.
        if (StatusType.DEPLOYED.equals(vnEntity.getStatus()) || StatusType.DELETED.equals(vnEntity.getStatus())) {
            log.info("Virtual network deploy success, return.");
            return;
        }

        // 异步处理部署
        List<SubnetSegmentEntity> toDeployedSegmentList = getReissueSegments(gid, vn);

        // When no failed segment is selected, allSegments is never set and the rule receives only
        // the VN.
        CfgObj4VNDeploy deployInput = new CfgObj4VNDeploy();
        deployInput.setVn(vnEntity);
        if (!CollectionUtil.isCollectionEmpty(toDeployedSegmentList)) {
            log.info("There are segments deploy failed. segments = {}.", toDeployedSegmentList);
            SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
            // Selected segments take the VN's new status; for example, after DELETE_FAILED they
            // become DELETING along with the VN.
            subnetSegmentDao.updateStatus(toDeployedSegmentList.stream().map(SubnetSegmentEntity::getId)
                .collect(Collectors.toList()), "virtualnetwork.validator.service.to.deploy.0x024d0a12",
                vnEntity.getStatus());
            deployInput.setAllSegments(toDeployedSegmentList);
        }

        ExecutorService newFixedThreadPool = ThreadPoolUtil.getThreadPoolByType(ThreadPoolUtil.PoolType.VN_ITEM);
        // Redeployment runs LogicNetworkReissueRule on a pool thread, so this method returns
        // before any device work finishes.
        newFixedThreadPool.execute(new CommonAsyncTask(LogicNetworkReissueRule.class, deployInput));
    }

    /**
     * Update virtual network.
     *
     * @param gid globalid
     * @param uptObjVNDeploy updating object
     * @throws BaseException Common exception
     */
    public void updateVirtualNetwork(String gid, UptObjVNDeploy uptObjVNDeploy) throws BaseException {
        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();
        log.info("Begin to update virtual network: {}", deployVn);

        VNDao vnDao = new VNDao(gid);
        // 获取锁，租户级别
        vnDao.getAdvisoryLock(AdvisoryLockType.VIRTUAL_NETWORK.getValue(), deployVn.getTenantId().hashCode());

        // 查询VN信息
        VNEntity vnEntity = vnDao.queryById(deployVn.getVnId(), deployVn.getTenantId());
        if (null == vnEntity) {
            log.error("Update virtual network failed for no right, id = {}", deployVn.getVnId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"VN"});
        }

        // L3网络就不允许修改VRF
        if (NetworkTypeUtil.isL3Network(vnEntity.getNetworkType())) {
            // L3 networks must keep their stored VRF name. For other network types, a different
            // requested name passes here but is overwritten by the stored name below.
            if (!vnEntity.getVrfName().equals(deployVn.getVrfName())) {
                throw new ValidatorException("publicinfocode.not.supported.modify.0x00c80020",
                    new String[] {deployVn.getVrfName()});
            }
        }

        // 查询VN下的Segment信息
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        // Uses a null status filter, as the other update paths do when they rebuild the deployed
        // state.
        List<SubnetSegmentEntity> segmentEntities = subnetSegmentDao.findByStatus(deployVn.getVnId(), null);

        // 重要：从数据对象转化VN数据对象，用来下发使用
        VirtualNetWork deploydeVn = VirtualNetworkUtil.changeEntity2VN(vnEntity, segmentEntities, null);

        // 补充已部署的外部网关信息
        VNExtRoutePolicyProcess.INSTANCE.fillDeployedExtGwInfo(deploydeVn.getExternalNetwork());
        // The deployed state is set before the request is merged, so the checks see the stored
        // state apart from the request.
        uptObjVNDeploy.setDeployedVn(deploydeVn);

        deployVn.getSubnet().setId(vnEntity.getSubnetId());
        // Map.putAll writes stored segments over requested ones with the same key. For example, a
        // requested "s1" is replaced by the stored "s1", and requested keys absent from storage
        // stay as sent.
        deployVn.getSubnet().getSegments().putAll(deploydeVn.getSubnet().getSegments());
        deployVn.setVrfName(vnEntity.getVrfName());

        // 前置校验
        VNRelatedSvcManager.checkUpdateVirtualNetwork(gid, deployVn, deploydeVn);
    }

    /**
     * Update Subnet.
     *
     * @param gid globalid
     * @param uptObjVNDeploy updating object
     * @throws BaseException Common exception
     */
    public void updateSubnet(String gid, UptObjVNDeploy uptObjVNDeploy) throws BaseException {
        // Takes the same tenant lock as updateVirtualNetwork. The request object is replaced in
        // uptObjVNDeploy by a rebuilt deploy VN.
        VirtualNetWork deployingVn = uptObjVNDeploy.getDeployVn();
        log.info("Begin to update Subnet: {}", deployingVn);

        VNDao vnDao = new VNDao(gid);
        // 获取锁，租户级别
        vnDao.getAdvisoryLock(AdvisoryLockType.VIRTUAL_NETWORK.getValue(), deployingVn.getTenantId().hashCode());

        // 查询VN信息
        VNEntity vnEntity = vnDao.queryById(deployingVn.getVnId(), deployingVn.getTenantId());
        if (null == vnEntity) {
            log.error("Update virtual network failed for no right, id = {}", deployingVn.getVnId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"VN"});
        }

        // 查询VN下的Segment信息
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        List<SubnetSegmentEntity> segmentEntities = subnetSegmentDao.findByStatus(deployingVn.getVnId(), null);

        VirtualNetWork deployedVn = VirtualNetworkUtil.changeEntity2VN(vnEntity, segmentEntities, null);
        // 补充fabric的标识
        deployingVn.setFabric(deployedVn.getFabric());
        uptObjVNDeploy.setDeployedVn(deployedVn);

        Subnet subnet = new Subnet();
        subnet.setId(vnEntity.getSubnetId());
        subnet.setTenantId(deployingVn.getTenantId());
        // Stored segments go in first and requested ones second, so the request wins on duplicate
        // keys, the reverse of updateVirtualNetwork. For example, stored {a,b} plus requested
        // {b',c} gives {a,b',c}.
        subnet.getSegments().putAll(deployedVn.getSubnet().getSegments());
        subnet.getSegments().putAll(deployingVn.getSubnet().getSegments());
        // Built from the entity with no segments, so only the tenant id and segments are carried
        // over from the request.
        VirtualNetWork deployVn = VirtualNetworkUtil.changeEntity2VN(vnEntity, null, null);
        deployVn.setSubnet(subnet);
        uptObjVNDeploy.setDeployVn(deployVn);

        // 前置和后置校验
        VNRelatedSvcManager.checkUpdateSubnet(gid, deployVn, deployedVn);
    }

    /**
     * Delete Subnet.
     *
     * @param gid globalid
     * @param uptObjVNDeploy updating object
     * @throws BaseException Common exception
     */
    public void deleteSubnet(String gid, UptObjVNDeploy uptObjVNDeploy) throws BaseException {
        // The request is captured before changeUptObjVNDeploy replaces the deploy VN. deleteVn
        // therefore keeps the segments to delete, while getDeployVn afterward holds the segments
        // that remain.
        VirtualNetWork deleteVn = uptObjVNDeploy.getDeployVn();
        log.info("Begin to delete virtual network: {}", deleteVn);

        // 查询VN信息
        changeUptObjVNDeploy(gid, uptObjVNDeploy);
        VNRelatedSvcManager.checkDeleteSubnet(gid, uptObjVNDeploy.getDeployVn(), uptObjVNDeploy.getDeployedVn());

        // 调用MCAST销毁接口
        List<String> toDelSegments = new ArrayList<>(deleteVn.getSubnet().getSegments().keySet());
        // Multicast removal is requested before the VLAN checks and before the status writes.
        checkSubnetDelete(deleteVn.getVnId(), toDelSegments);

        // 校验删除的Static Vlan与绑定的逻辑接口的Vlan不能一样
        VNDeviceProcess.INSTANCE.validateDelStaticVlan(
            gid, uptObjVNDeploy, Arrays.asList(SubnetVlanType.VOICEVLAN, SubnetVlanType.STATICVLAN));

        // 校验删除的最后一个DynamicVlan或者VlanPool是否是绑定的逻辑接口的Vlan
        VNDeviceProcess.INSTANCE.validateDelLastDynamicVlan(
            gid, uptObjVNDeploy, Arrays.asList(SubnetVlanType.DYNAMICVLAN, SubnetVlanType.VLANPOOL));

        // 变更VN状态
        VNDao vnDao = new VNDao(gid);
        // Both the VN and each requested segment id are written as DELETING, with the same message
        // key used by the other deleting paths.
        vnDao.updateStatus(deleteVn.getVnId(), StatusType.DELETING);

        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        subnetSegmentDao.updateStatus(toDelSegments, "virtualnetwork.validator.service.to.deploy.0x024d0a12",
            StatusType.DELETING);
    }

    /**
     * update uptObj after VN Load.
     *
     * @param gid globalid
     * @param uptObjVNDeploy updating object
     * @throws BaseException Common exception
     */
    public void changeUptObjVNDeploy(String gid, UptObjVNDeploy uptObjVNDeploy) throws BaseException {
        // Takes no lock of its own. It throws when the VN is missing, when no segments are stored,
        // or when none of the requested segment values has a stored id. One match is enough to go
        // on.
        VirtualNetWork deleteVn = uptObjVNDeploy.getDeployVn();
        // 查询VN信息
        VNDao vnDao = new VNDao(gid);
        VNEntity vnEntity = vnDao.queryById(deleteVn.getVnId(), deleteVn.getTenantId());
        if (null == vnEntity) {
            log.error("delete segment failed for no right, id = {}", deleteVn.getVnId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"VN"});
        }

        // 查询VN下的Segment信息
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        List<SubnetSegmentEntity> segmentEntities = subnetSegmentDao.findByStatus(deleteVn.getVnId(), null);
        if (CollectionUtil.isCollectionEmpty(segmentEntities)) {
            log.error("delete segment failed for no segment, id = {}", deleteVn.getVnId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"Segment"});
        }
        List<String> segmentIds = segmentEntities.stream().map(SubnetSegmentEntity::getId)
            .collect(Collectors.toList());
        // Matching uses the value ids, while the later filter uses map keys. For example, stored
        // {s1,s2,s3} with request {s2,s9} passes the check and leaves a deploy state of {s1,s3}.
        if (deleteVn.getSubnet().getSegments().values().stream().filter(
            segment -> segmentIds.contains(segment.getId())).count() == 0) {
            log.error("delete segment failed for no segment, id = {}", deleteVn.getVnId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"Segment"});
        }

        // 重要：从数据对象转化VN数据对象，用来下发使用
        VirtualNetWork deployedVN = VirtualNetworkUtil.changeEntity2VN(vnEntity, segmentEntities,
            null);
        // The deployed state holds every stored segment, and the request gets the stored fabric.
        uptObjVNDeploy.setDeployedVn(deployedVN);
        deleteVn.setFabric(deployedVN.getFabric());

        // 保留不删除的segment
        VirtualNetWork deployVN = VirtualNetworkUtil.changeEntity2VN(
            vnEntity, segmentEntities.stream()
                .filter(seg -> !deleteVn.getSubnet().getSegments().containsKey(seg.getId()))
                .collect(Collectors.toList()), null);
        uptObjVNDeploy.setDeployVn(deployVN);
        log.info("DeployedVN = {}, DeployVN = {}", deployedVN, deployVN);
    }

    /**
     * update UserAccess.
     *
     * @param gid globalid
     * @param uptObjVNDeploy updating object
     * @throws BaseException Common exception
     */
    public void updateUserAccess(String gid, UptObjVNDeploy uptObjVNDeploy) throws BaseException {
        // Uses the same tenant lock and lookup as the other update paths. DEPLOYING is written
        // only after all three checks pass.
        VirtualNetWork deployVn = uptObjVNDeploy.getDeployVn();
        log.info("Begin to update UserAccess: {}", deployVn);

        VNDao vnDao = new VNDao(gid);
        // 获取锁，租户级别
        vnDao.getAdvisoryLock(AdvisoryLockType.VIRTUAL_NETWORK.getValue(), deployVn.getTenantId().hashCode());

        // 查询VN信息
        VNEntity vnEntity = vnDao.queryById(deployVn.getVnId(), deployVn.getTenantId());
        if (null == vnEntity) {
            log.error("delete segment failed for no right, id = {}", deployVn.getVnId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"VN"});
        }

        // 查询VN下的Segment信息
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        List<SubnetSegmentEntity> segmentEntities = subnetSegmentDao.findByStatus(deployVn.getVnId(), null);

        // 重要：从数据对象转化VN数据对象，用来下发使用
        VirtualNetWork deploydeVn = VirtualNetworkUtil.changeEntity2VN(vnEntity, segmentEntities, null);
        uptObjVNDeploy.setDeployedVn(deploydeVn);

        // The request is passed together with the stored entity and segments so that it is filled
        // from stored data before the checks run.
        VirtualNetworkUtil.updateEntity2VN(deployVn, vnEntity, segmentEntities, null);

        // 前置校验，逻辑网络部署状态校验
        VNRelatedSvcManager.checkDeployStatusType(gid, deploydeVn);
        // 逻辑网络是否废弃设备校验
        VNRelatedSvcManager.checkUpgradeStatusType(gid, deploydeVn);
        // 校验子网是否存在
        VNRelatedSvcManager.checkSegmentExist(deployVn.getVnId());

        // 变更VN状态
        vnDao.updateStatus(deployVn.getVnId(), StatusType.DEPLOYING);
    }

    /**
     * Returns the failed segments (DEPLOY_FAILED or DELETE_FAILED) of the VN, narrowed to those
     * the request names when it names any.
     */
    private List<SubnetSegmentEntity> getReissueSegments(String gid,
        VirtualNetWork vn) throws BaseException {
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        List<StatusType> statusList = new ArrayList<>();
        statusList.add(StatusType.DEPLOY_FAILED);
        statusList.add(StatusType.DELETE_FAILED);
        List<SubnetSegmentEntity> toDeployedSegmentList =
            subnetSegmentDao.findByStatus(vn.getVnId(), statusList);

        // 请求未指定子网或没有失败子网时，返回全部失败子网
        if (null == vn.getSubnet() || null == vn.getSubnet().getSegments()
            || CollectionUtil.isCollectionEmpty(vn.getSubnet().getSegments().values())
            || CollectionUtil.isCollectionEmpty(toDeployedSegmentList)) {
            log.info("Reissue all segments or no segment. segments = {}", toDeployedSegmentList);
            return toDeployedSegmentList;
        }

        // 取前端发送的子网与数据库查询的子网交集
        List<String> segmentList = vn.getSubnet()
            .getSegments()
            .values()
            .stream()
            .filter(seg -> null != seg)
            .map(seg -> seg.getId())
            .collect(Collectors.toList());
        // Removes in place from the DAO's list, so that list must allow removal. For example,
        // failed {s1,s2} with request {s2,s5} leaves [s2]; a request naming only healthy segments
        // leaves an empty list.
        Iterator<SubnetSegmentEntity> iter = toDeployedSegmentList.iterator();
        while (iter.hasNext()) {
            if (!segmentList.contains(iter.next().getId())) {
                iter.remove();
            }
        }

        log.info("Get to reissue segments = {}", toDeployedSegmentList);
        return toDeployedSegmentList;
    }

    /**
     * generate Segment Advisory Lock.
     *
     * @param gid globalid
     * @param vNEntity virtual network entity
     * @throws BaseException common exception
     */
    public void genSegmentAdvisoryLock(String gid, VNEntity vNEntity) throws BaseException {
        // Takes the VN_SEGMENT lock keyed by the fabric id's hashCode, so it is shared across
        // tenants of one fabric rather than scoped to a tenant.
        SubnetSegmentDao subnetSegmentDao = new SubnetSegmentDao(gid);
        subnetSegmentDao.getAdvisoryLock(AdvisoryLockType.VN_SEGMENT.getValue(),
            vNEntity.getFabricId().hashCode());
    }

    /**
     * checkSegmentDelete.
     *
     * @param vnId              vn id
     * @param needDeleteSegments need delete segment ids
     * @throws BaseException delete segment exception
     */
    public void checkSubnetDelete(String vnId, List<String> needDeleteSegments) throws BaseException {
        // 调用MCAST销毁接口
        log.info("delete subnets:{}", needDeleteSegments);
        // Has no check of its own; it logs the ids and forwards them to the multicast removal, as
        // deleteVirtualNetwork does inline.
        VirtualMulticastProcess virtualMulticastProcess = new VirtualMulticastProcess();
        virtualMulticastProcess.deleteSubnet(vnId, needDeleteSegments);
    }
}
