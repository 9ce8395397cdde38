/*
 * Creates, updates, deletes and reissues network service resources, and keeps their per-device
 * rows in step when fabric devices are added or removed. A create or update validates the input,
 * takes an advisory lock keyed by the tenant, and converts the DTO to an entity. For local
 * resources it then fills the VRF, VNI, route targets and server IPs, and allocates loopbacks
 * through NetServiceResResProcess. It saves the resource and its device rows and registers or
 * updates config state. A remote connection type skips all device work. Deletion of a local
 * resource and removal of a fabric device mark rows DELETING rather than removing them. A static
 * callback list is consulted to refuse deleting resources that VNs still bind.
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDto;
import com.huawei.campus.fabric.spi.nestatus.NeStatusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.AdvisoryLockType;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.api.INetServiceResCallback;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.FabricDeviceChangeDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.resource.CommonResourceManager;
import com.huawei.campus.fabric.virtual.network.service.task.netserviceres.ResDeviceUndepolyTask;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.dhcpgroup.DhcpGroupUtil;
import com.huawei.campus.fabric.virtual.network.service.util.netserviceres.NetServiceResUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.BussinessType;
import com.huawei.campus.fabric.virtual.network.service.validator.ValidatorFactory;
import com.huawei.campus.fabric.virtual.network.service.validator.netserviceres.NetServiceResServiceValidator;
import com.huawei.campus.fabric.virtual.network.service.validator.netserviceres.NetServiceResValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.southboundservice.nestatus.client.model.ConfigStateDto;
import com.huawei.campus.southboundservice.nestatus.client.model.ServiceStateDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description : NetServiceResProcess
 */
public enum NetServiceResProcess {
    /**
     * instance
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(NetServiceResProcess.class);

    /**
     * Used both to generate a VRF name on create and to turn that VRF name back into a name
     * resource when a remote resource is deleted, so both uses must share this prefix.
     */
    private static final String NETRES_VRF_PREFIX = "netresvrf_";

    /**
     * One string serves three purposes: the service type for tenant VNI allocation, the service
     * type in config state, and the argument of not-found errors.
     */
    private static final String NETRES_SERVICE_TYPE = "NetServiceRes";

    /**
     * Shared by every caller of INSTANCE; addCallBackItem appends to it, and both delete checks
     * ask each entry for bound VNs.
     */
    private static final List<INetServiceResCallback> CB_LIST = new ArrayList<>();

    /**
     * Resources whose VRF name equals this value are skipped when device rows are computed for
     * newly added devices.
     */
    private static final String PUBLIC_VRF = "_public_";

    /**
     * 增加回调
     *
     * @param callback 回调入参 INetServiceResCallback
     */
    public void addCallBackItem(INetServiceResCallback callback) {
        // Duplicates are not filtered, so a callback added twice is asked twice in every binding
        // check.
        CB_LIST.add(callback);
    }

    /**
     * Returns the live static list rather than a copy, so changes a caller makes affect every
     * later binding check.
     */
    public List<INetServiceResCallback> getCbList() {
        return CB_LIST;
    }

    /**
     * 创建netServiceRes
     *
     * @param gid gid
     * @param taskId taskId
     * @param input input
     * @throws BaseException basicException
     */
    public void createNetServiceRes(String gid, String taskId, NetServiceResDto input) throws BaseException {
        // Validation runs first, so invalid input throws before any lock is taken or any DAO is
        // built.
        ValidatorFactory.INSTANCE.getValidator(BussinessType.NET_SERVICE_RES).checkCreate(input);
        NetServiceResDao resDao = new NetServiceResDao(gid);
        // Lock scope is the resource lock type plus the tenant ID's hash, so creates and updates
        // of the same tenant contend for one lock; a null tenant ID throws NullPointerException
        // here.
        resDao.getAdvisoryLock(AdvisoryLockType.NET_SERVICE_RES.getValue(), input.getTenantId().hashCode());
        NetServiceResEntity resEntity = NetServiceResUtil.changeParam2Entity(input);
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao(gid);
        // Checks the fabric and the resource against existing data and returns the fabric, which
        // supplies the name and AS number copied onto the entity.
        FabricDto fabricDto = NetServiceResServiceValidator.checkFabricAndRes(resDao, resEntity, resDeviceDao);
        resEntity.setFabricName(fabricDto.getName());
        resEntity.setAsNum(fabricDto.getAsNumber().intValue());
        // Every new resource starts as DEPLOYING with load balancing on; only the remote branch
        // below overrides the status.
        resEntity.setLoadBalance(true);
        resEntity.setStatus(StatusType.DEPLOYING);
        // A remote resource is stored directly as DEPLOYED, with no VNI, VRF, loopback, device
        // rows, profile relations or config state, so deleteNetServiceRes later has only the row
        // and a name resource to release.
        if (ConnType.REMOTE.equals(resEntity.getConnType())) {
            resEntity.setStatus(StatusType.DEPLOYED);
            resDao.save(resEntity);
            return;
        }
        // Must run before loopback allocation: it sets the VRF name, L3 VNI and route targets, and
        // occupies interconnect VLANs for the selected devices.
        fillNetResEntity(gid, resDao, resEntity);
        // Every edge device of the fabric that was not selected gets a row too, and the selected
        // devices are appended after them; for example, edges E1 and E2 with E1 selected give [E2
        // row, E1 row].
        List<NetServiceResDeviceEntity> resDevices = getUnselectedResDevice(resEntity.getFabricId(),
            resEntity.getResDevices());
        resDevices.addAll(resEntity.getResDevices());
        // Assigns loopback numbers and IPs to every row in the combined list before anything is
        // saved.
        NetServiceResResProcess.INSTANCE.allocateLoopBackNumAndIp(gid, resEntity, resDevices);
        // Index 0 needs at least one device row. Its loopback number becomes the resource's
        // loopback number and is echoed back on the input DTO, together with the generated VRF
        // name.
        input.setLoopBackNum(resDevices.get(0).getLoopBackNum());
        input.setVrfName(resEntity.getVrfName());
        resEntity.setLoopBackNum(resDevices.get(0).getLoopBackNum());
        resDao.save(resEntity);
        resDeviceDao.save(resDevices);
        // updateProfileRel gets an empty old entity whose server-type list is empty rather than
        // null, as the comparison baseline for a resource that had no earlier state.
        NetServiceResEntity oldResEntity = new NetServiceResEntity();
        oldResEntity.setServerType(new ArrayList<>());
        NetServiceResAuthProfileProcess.INSTANCE.updateProfileRel(resEntity, oldResEntity);
        // Config state is registered only after the resource and device rows are saved.
        createNetServiceResConfigState(gid, resEntity);
        // The related device list holds only the devices named in the request, not the unselected
        // edge devices added above; it goes into the task context as a String array.
        List<String> relatedDev =
            resEntity.getResDevices().stream().map(dev -> dev.getDeviceId()).collect(Collectors.toList());
        GtMapUtil.getCtxMap(gid, taskId).put("fabricmanager_all_related_dev_list", relatedDev.toArray(new String[0]));
    }

    /**
     * Fills derived fields in place. RADIUS and portal server IPs are set only when those server
     * types are present. The VRF name is generated only when none was given. One tenant VNI is
     * allocated with route targets derived from it, and interconnect VLANs are occupied.
     */
    private void fillNetResEntity(String gid, NetServiceResDao resDao, NetServiceResEntity resEntity)
        throws BaseException {
        if (resEntity.getServerType().contains(ServerType.RADIUS)) {
            Set<String> radiusIps = NetServiceResUtil.getRadiusServerIp(resEntity.getId(),
                resEntity.getRadiusServerId(), resEntity.getFabricId(), resEntity.getTenantId(), resDao);
            resEntity.setRadiusServerIp(new ArrayList<>(radiusIps));
        }
        if (resEntity.getServerType().contains(ServerType.PORTAL)) {
            Set<String> portalIps = NetServiceResUtil.getPortalServerIp(resEntity.getId(),
                resEntity.getPortalServerId(), resEntity.getFabricId(), resEntity.getTenantId(), resDao);
            resEntity.setPortalServerIp(new ArrayList<>(portalIps));
        }
        // A VRF name supplied by the caller is kept; only an empty one gets a generated name with
        // the resource prefix.
        if (StringUtil.isStringEmpty(resEntity.getVrfName())) {
            resEntity.setVrfName(VNCommonUtil.generateVrfName(gid, resEntity.getId(), NETRES_VRF_PREFIX));
        }

        // 分配VNI
        String vni = CommonResourceManager.INSTANCE
            .allocateTenantVni(gid, resEntity.getTenantId(), NETRES_SERVICE_TYPE, 1)
            .get(0)
            .getValue();
        // Exactly one VNI is requested, and the first result's value string is parsed as an
        // Integer, so a non-numeric value throws NumberFormatException.
        resEntity.setL3Vni(Integer.valueOf(vni));
        // Route targets are derived from the L3 VNI, so they must be set after setL3Vni.
        resEntity.setVrfRtExport(DhcpGroupUtil.generateRtExport(resEntity.getL3Vni()));
        resEntity.setVrfRtImport(DhcpGroupUtil.generateRtImport(resEntity.getL3Vni()));

        // Occupies interconnect VLANs only for the devices in the request's own list.
        NetServiceResResProcess.INSTANCE.occupyIntconVlans(gid, resEntity.getTenantId(), resEntity.getResDevices());
    }

    /**
     * 删除NetServiceRes
     *
     * @param gid gid
     * @param input input
     * @throws BaseException BaseException
     */
    public void deleteNetServiceRes(String gid, NetServiceResDto input) throws BaseException {
        NetServiceResDao resDao = new NetServiceResDao(gid);
        NetServiceResEntity resEntity = resDao.queryById(input.getId(), input.getTenantId());
        if (null == resEntity) {
            throw new ValidatorException("virtualnetwork.validator.delete.netres.doesnot.exist.0x014d0c03");
        }
        // A resource still deploying or deleting cannot be deleted; every other status proceeds.
        if (StatusType.DEPLOYING.equals(resEntity.getStatus()) || StatusType.DELETING.equals(resEntity.getStatus())) {
            log.error("Delete netServiceRes failed for deploying, resId = {}", input.getId());
            throw new ValidatorException("virtualnetwork.validator.unable.to.perform.netres.operation.0x014d0905");
        }
        // The baseline carries only the ID and an empty server-type list, so updateProfileRel
        // compares the stored profile relations against nothing; this runs for both remote and
        // local resources.
        NetServiceResEntity newResEntity = new NetServiceResEntity();
        newResEntity.setId(resEntity.getId());
        newResEntity.setServerType(new ArrayList<>());
        NetServiceResAuthProfileProcess.INSTANCE.updateProfileRel(newResEntity, resEntity);
        // Remote resources have no device rows. The name resource encoded in the VRF name is
        // released and the row is deleted at once.
        if (ConnType.REMOTE.equals(resEntity.getConnType())) {
            int nameRes = VNCommonUtil.vrfName2NameResource(resEntity.getVrfName(), NETRES_VRF_PREFIX);
            CommonResourceManager.INSTANCE.releaseNameResource(gid, resEntity.getId(), nameRes);
            resDao.deleteByIds(Arrays.asList(resEntity.getId()));
            return;
        }
        // A local resource is only marked DELETING, together with all of its device rows; the rows
        // themselves are not removed here.
        resDao.updateStatus(resEntity.getId(), StatusType.DELETING);
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao(gid);
        resDeviceDao.updateStatusByResId(resEntity.getId(), StatusType.DELETING,
            "virtualnetwork.validator.service.to.deploy.0x024d0a12");
    }

    /**
     * 修改netServiceRes
     *
     * @param gid gid
     * @param input 输入参数
     * @param taskId taskId
     * @throws BaseException BaseException
     */
    public void updateNetServiceRes(String gid, NetServiceResDto input, String taskId) throws BaseException {
        ValidatorFactory.INSTANCE.getValidator(BussinessType.NET_SERVICE_RES).checkUpdate(input);
        NetServiceResDao resDao = new NetServiceResDao(gid);
        // Uses the same tenant-keyed lock as create, so a create and an update for one tenant
        // contend for it.
        resDao.getAdvisoryLock(AdvisoryLockType.NET_SERVICE_RES.getValue(), input.getTenantId().hashCode());
        NetServiceResEntity oldResEntity = resDao.queryById(input.getId(), input.getTenantId());
        log.info("NetServiceResEntity messge:{}", oldResEntity);
        if (null == oldResEntity) {
            log.error("Update netServiceRes failed for no data, resId = {}", input.getId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {NETRES_SERVICE_TYPE});
        }
        // 校验：是否为纳管转纳管接口
        NetServiceResValidator.isModifyRemote(oldResEntity, input);

        // The request becomes a new entity. The stored one stays untouched as oldResEntity for the
        // comparisons and merges that follow.
        NetServiceResEntity newResEntity = NetServiceResUtil.changeParam2Entity(input);
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao(gid);
        NetServiceResServiceValidator.updateNetServiceResCheck(resDao, resDeviceDao, oldResEntity, newResEntity);
        // Rejects a loopback number change when the old resource used loopbacks, recomputes server
        // IPs, keeps the old VRF name and chooses the new status.
        mergeResEntity(newResEntity, oldResEntity, resDao);
        resDao.update(newResEntity);

        // 新老接口的挂接设备需要下发，新老设备要合并
        GtMapUtil.getCtxMap(gid, taskId).put("netserviceres_old_entity", oldResEntity);
        // When both old and new are remote there are no device rows to reconcile; the status
        // chosen in mergeResEntity is already saved.
        if (ConnType.REMOTE.equals(newResEntity.getConnType()) && ConnType.REMOTE.equals(oldResEntity.getConnType())) {
            return;
        }
        // Related devices are the union of requested and stored mount devices; for example, new
        // {A, B} and old {B, C} give {A, B, C}.
        List<NetServiceResDeviceEntity> newMountDevs = newResEntity.getResDevices();
        List<NetServiceResDeviceEntity> oldMountDevs = resDeviceDao.queryMountDevices(newResEntity.getId());
        Set<String> relatedDev = newMountDevs.stream().map(dev -> dev.getDeviceId()).collect(Collectors.toSet());
        relatedDev.addAll(oldMountDevs.stream().map(dev -> dev.getDeviceId()).collect(Collectors.toSet()));
        GtMapUtil.getCtxMap(gid, taskId).put("fabricmanager_all_related_dev_list", relatedDev.toArray(new String[0]));
        // Runs before mergeMountDevs, because that call appends DELETING copies of removed devices
        // to newMountDevs; here the list still holds only the requested devices.
        NetServiceResResProcess.INSTANCE.updateIntconVlansOccupy(gid, newResEntity.getTenantId(), newMountDevs,
            oldMountDevs);
        List<String> delMountIds = new ArrayList<>();
        // Reconciles the two lists. Kept devices inherit identity and loopback data, removed
        // devices are appended as DELETING with their IDs collected, and devices new to the
        // resource are computed and saved inside the call.
        mergeMountDevs(gid, newMountDevs, oldMountDevs, resDeviceDao, delMountIds);
        resDeviceDao.update(newMountDevs);

        // 如果调用NetServiceRes的服务有变化，那么loopbackIp需要重新分配
        if (isManageIpTypeChanged(newResEntity, oldResEntity)) {
            List<NetServiceResDeviceEntity> resDevs = resDeviceDao.queryByResIdAndStatus(newResEntity.getId(), null);
            NetServiceResResProcess.INSTANCE.reAllocateLoopBackIp(gid, newResEntity, resDevs);
            resDeviceDao.update(resDevs);
        } else {
            // Without a family change, every device row of the resource is set to DEPLOYING,
            // including the ones just marked for deletion.
            resDeviceDao.updateStatusByResId(newResEntity.getId(), StatusType.DEPLOYING,
                "virtualnetwork.validator.service.to.deploy.0x024d0a12");
        }
        // Runs after the bulk status change above, so removed devices end up DELETING instead of
        // staying DEPLOYING.
        if (!CollectionUtil.isCollectionEmpty(delMountIds)) {
            resDeviceDao.updateStatusByIds(delMountIds, StatusType.DELETING,
                "virtualnetwork.validator.service.to.deploy.0x024d0a12");
        }
        NetServiceResAuthProfileProcess.INSTANCE.updateProfileRel(newResEntity, oldResEntity);
        // Config state holds the name, so it is pushed only when the name changed; the stored name
        // must be non-null for this comparison.
        if (!oldResEntity.getName().equals(newResEntity.getName())) {
            updateNetServiceResConfigState(gid, newResEntity);
        }
    }

    /**
     * Builds the same service-state fields as creation, using the updated name, and pushes them as
     * an update to the existing config state.
     */
    private void updateNetServiceResConfigState(String gid, NetServiceResEntity resEntity) throws BaseException {
        ConfigStateDto configStatDto = new ConfigStateDto();
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(resEntity.getId());
        statDto.setServceName(resEntity.getName());
        statDto.setServceType(NETRES_SERVICE_TYPE);
        statDto.setFabricId(resEntity.getFabricId());
        statDto.setTenantId(resEntity.getTenantId());
        configStatDto.setServiceState(statDto);
        configStatDto.setGtId(gid);
        NeStatusServiceSpi.updateConfigState(configStatDto);
    }

    /**
     * 检查资源能否被删除
     *
     * @param gid 全局id
     * @param input 输入参数
     * @throws BaseException basicException
     */
    public void checkDeleteNetServiceRes(String gid, NetServiceResDto input) throws BaseException {
        NetServiceResDao resDao = new NetServiceResDao(gid);
        // Uses the VN binding lock, not the resource lock, so this check is serialized with VN
        // binding for the same tenant key.
        resDao.getAdvisoryLock(AdvisoryLockType.VN_BIND_LOCK.getValue(), input.getTenantId().hashCode());
        NetServiceResEntity resEntity = resDao.queryById(input.getId(), input.getTenantId());
        // A missing resource is only logged, and the check passes without error.
        if (null == resEntity) {
            log.warn("Delete netServiceRes failed for no data, resId = {}", input.getId());
            return;
        }
        // Copies the stored name onto the input so the caller has it after the check.
        input.setName(resEntity.getName());
        // The first callback that reports any bound VN aborts the delete; with no callbacks
        // registered, the check always passes.
        for (INetServiceResCallback cb : CB_LIST) {
            if (!CollectionUtil.isCollectionEmpty(cb.bindedVnList(resEntity.getId(), resEntity.getFabricId()))) {
                throw new ValidatorException("virtualnetwork.validator.netres.related.to.vn.0x014d0906");
            }
        }
    }

    /**
     * 检查资源是否被vn关联，被关联则无法删除
     *
     * @param dhcpId dhcpId
     * @param fabricId fabricId
     * @return boolean
     */
    public boolean isBindedByVn(String dhcpId, String fabricId) {
        // Returns true as soon as one callback reports a non-empty VN list; an empty callback list
        // yields false.
        for (INetServiceResCallback cb : CB_LIST) {
            if (!CollectionUtil.isCollectionEmpty(cb.bindedVnList(dhcpId, fabricId))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重新下发已有netServiceRes
     *
     * @param gid gid
     * @param input input
     * @throws BaseException basicException
     */
    public void reissueNetServiceRes(String gid, NetServiceResDto input) throws BaseException {
        NetServiceResDao resDao = new NetServiceResDao(gid);
        NetServiceResEntity resEntity = resDao.queryById(input.getId(), input.getTenantId());
        if (null == resEntity) {
            log.error("Reissue netServiceRes failed for no data, resId = {}", input.getId());
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {NETRES_SERVICE_TYPE});
        }
        // The name is copied to the input before the status checks, so the input carries it even
        // when the call throws.
        input.setName(resEntity.getName());
        // In-progress states are rejected, and settled states (DEPLOYED or DELETED) return without
        // changing anything.
        if (StatusType.DEPLOYING.equals(resEntity.getStatus()) || StatusType.DELETING.equals(resEntity.getStatus())) {
            log.error("Reissue netServiceRes failed for deploying, resId = {}", input.getId());
            throw new ValidatorException("virtualnetwork.validator.unable.to.perform.netres.operation.0x014d0905");
        } else if (StatusType.DEPLOYED.equals(resEntity.getStatus()) || StatusType.DELETED
            .equals(resEntity.getStatus())) {
            log.info("Reissue netServiceRes success, resId = {}", input.getId());
            return;
        }
        // Status mapping: DEPLOY_FAILED becomes DEPLOYING, DELETE_FAILED becomes DELETING, and any
        // other remaining status becomes UNDEPLOYED.
        StatusType status = StatusType.UNDEPLOYED;
        if (StatusType.DEPLOY_FAILED.equals(resEntity.getStatus())) {
            status = StatusType.DEPLOYING;
        } else if (StatusType.DELETE_FAILED.equals(resEntity.getStatus())) {
            status = StatusType.DELETING;
        }
        resEntity.setStatus(status);
        // The resource status is written before the device rows are read, so it stays updated even
        // when no failed rows are found below.
        resDao.updateStatus(resEntity.getId(), status);
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao(gid);
        // Only device rows that failed to deploy or to delete are reissued; rows in other states
        // are left as they are.
        List<NetServiceResDeviceEntity> resDevices = resDeviceDao.queryByResIdAndStatus(input.getId(),
            Arrays.asList(StatusType.DEPLOY_FAILED, StatusType.DELETE_FAILED));
        if (CollectionUtil.isCollectionEmpty(resDevices)) {
            log.info("No resDevice to reissue, resId = {}", input.getId());
            return;
        }
        List<String> deployFailedIds = resDevices.stream()
            .filter(resDev -> StatusType.DEPLOY_FAILED.equals(resDev.getStatus()))
            .map(NetServiceResDeviceEntity::getId)
            .collect(Collectors.toList());
        List<String> deleteFailedIds = resDevices.stream()
            .filter(resDev -> StatusType.DELETE_FAILED.equals(resDev.getStatus()))
            .map(NetServiceResDeviceEntity::getId)
            .collect(Collectors.toList());
        // Each failure kind is switched separately, with its own list of IDs and the status it is
        // switched from.
        resDeviceDao.switchStatus(deployFailedIds, StatusType.DEPLOY_FAILED,
            "virtualnetwork.validator.service.to.deploy.0x024d0a12");
        resDeviceDao.switchStatus(deleteFailedIds, StatusType.DELETE_FAILED,
            "virtualnetwork.validator.service.to.deploy.0x024d0a12");
    }

    /**
     * 为netRes增加device节点
     *
     * @param gid gid
     * @param input input
     * @throws BaseException basicException
     */
    public void netServiceResAddDevice(String gid, FabricDeviceInfo[] input) throws BaseException {
        // The fabric is taken from the first element, so an empty array throws; all devices in the
        // input are assumed to belong to that fabric.
        List<NetServiceResEntity> resEntitys = new NetServiceResDao(gid).queryByFabricId(input[0].getFabricId());
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao(gid);
        List<NetServiceResDeviceEntity> newResDevs = new ArrayList<>();
        for (NetServiceResEntity resEntity : resEntitys) {
            // Each resource needs at least one mount device, because its first one is the template
            // for the new rows.
            List<NetServiceResDeviceEntity> mountDevs = resDeviceDao.queryMountDevices(resEntity.getId());
            // One row is created per resource and device pair; for example, two resources and
            // three devices give six rows. Each copies the template's RD, VRF and loopback values
            // unchanged and gets a fresh ID, the device's ID and name, and DEPLOYING status.
            for (FabricDeviceInfo newDev : input) {
                NetServiceResDeviceEntity newResDev = new NetServiceResDeviceEntity();
                mergeResDeviceEntity(newResDev, mountDevs.get(0));
                newResDev.setId(UUID.randomUUID().toString());
                newResDev.setDeviceId(newDev.getId());
                newResDev.setDeviceName(newDev.getName());
                newResDevs.add(newResDev);
            }
        }
        resDeviceDao.save(newResDevs);
    }

    /**
     * 删除device
     *
     * @param gid gid
     * @param delDevIds delDevIds
     * @throws BaseException basicException
     */
    public void netServiceResDeleteDevice(String gid, List<String> delDevIds) throws BaseException {
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao(gid);
        // Looks up every resource-device row of the given devices, across all resources.
        List<NetServiceResDeviceEntity> resDevs = resDeviceDao.queryByDeviceIds(delDevIds);
        if (CollectionUtil.isCollectionEmpty(resDevs)) {
            return;
        }
        for (NetServiceResDeviceEntity resDev : resDevs) {
            // run() is called directly, so each undeploy executes in turn on the calling thread.
            new ResDeviceUndepolyTask(resDev).run();
        }
    }

    /**
     * 设备变更service
     *
     * @param input input
     * @throws BaseException BaseException
     */
    public void fabricDeviceChangeService(FabricDeviceChangeDto input) throws BaseException {
        NetServiceResDao resDao = new NetServiceResDao(input.getGid());
        // Only non-remote resources of the fabric matter; with none, both additions and deletions
        // are skipped.
        List<NetServiceResEntity> resEntities = resDao.queryByFabricIdAndNotRemote(input.getFabricId());
        if (CollectionUtil.isCollectionEmpty(resEntities)) {
            return;
        }
        NetServiceResDeviceDao resDeviceDao = new NetServiceResDeviceDao(input.getGid());
        if (!CollectionUtil.isCollectionEmpty(input.getAddDevIds())) {
            // This is the list held by the DTO itself, so removeAll below also changes the input.
            List<String> newDevIds = input.getAddDevIds();
            List<NetServiceResDeviceEntity> resDevs = resDeviceDao.queryByDeviceIds(newDevIds);
            if (!CollectionUtil.isCollectionEmpty(resDevs)) {
                // Devices that already have resource-device rows are dropped; for example, add {A,
                // B, C} with B already mounted leaves {A, C}.
                Set<String> oldDevIds = resDevs.stream()
                    .map(NetServiceResDeviceEntity::getDeviceId)
                    .collect(Collectors.toSet());
                newDevIds.removeAll(oldDevIds);
            }
            if (!CollectionUtil.isCollectionEmpty(newDevIds)) {
                // query出来的是同fabricId下的挂接设备
                List<String> resIds = resEntities.stream()
                    .map(NetServiceResEntity::getId)
                    .collect(Collectors.toList());
                // Current mount devices of all the fabric's resources, grouped by resource ID so
                // each resource finds its own template row.
                List<NetServiceResDeviceEntity> mountDevs = resDeviceDao.queryMountDevices(resIds);
                Map<String, List<NetServiceResDeviceEntity>> mountDevsMap =
                        mountDevs.stream().collect(Collectors.groupingBy(NetServiceResDeviceEntity::getResId));
                log.info("mountDevsMap : {}.", mountDevsMap);
                List<NetServiceResDeviceEntity> addResDevs = calcuAddResDevs(input.getGid(), newDevIds, resEntities,
                        mountDevsMap, resDeviceDao);
                log.info("addResDevs : {}.", addResDevs);
                // Saved even when empty. All resource IDs are then set to DEPLOYING whenever at
                // least one row was added, including resources that calcuAddResDevs skipped.
                resDeviceDao.save(addResDevs);
                if (!CollectionUtil.isCollectionEmpty(addResDevs)) {
                    resDao.batchUpdateStatus(resIds, StatusType.DEPLOYING);
                }
            }
        }
        if (!CollectionUtil.isCollectionEmpty(input.getDelDevIds())) {
            // Rows of removed devices are marked DELETING and out of fabric, with a new timestamp;
            // their resources' status is not changed here.
            List<NetServiceResDeviceEntity> resDevs = resDeviceDao.queryByDeviceIds(input.getDelDevIds());
            if (!CollectionUtil.isCollectionEmpty(resDevs)) {
                for (NetServiceResDeviceEntity resDev : resDevs) {
                    resDev.setStatus(StatusType.DELETING);
                    resDev.setInFabric(false);
                    resDev.setLastTime(new Date());
                }
                resDeviceDao.update(resDevs);
            }
        }
    }

    /**
     * 获取未被选择的接口设备,筛选规则如下：未被选择的接入设备（edge）为未选择设备，border设备不计入
     *
     * @param fabricId fabricId
     * @param selectedDevs selectedDevs
     * @return result
     * @throws BaseException basicException
     */
    private List<NetServiceResDeviceEntity> getUnselectedResDevice(String fabricId,
        List<NetServiceResDeviceEntity> selectedDevs) throws BaseException {
        // toMap throws IllegalStateException if the selection repeats a device ID.
        Map<String, NetServiceResDeviceEntity> selectedDevsMap =
            selectedDevs.stream().collect(Collectors.toMap(NetServiceResDeviceEntity::getDeviceId, dev -> dev));
        // Both border and edge devices are fetched, so a selected border device is recognized as
        // part of the fabric even though it never becomes an unselected row.
        List<FabricDeviceEntity> devs = VNCommonUtil.queryDevInFabricByIdAndRole(fabricId, null, Arrays.asList(DeviceRoleEnum.BORDER, DeviceRoleEnum.EDGE));

        List<NetServiceResDeviceEntity> unselectedDevs = new ArrayList<>(devs.size());

        for (FabricDeviceEntity dev : devs) {
            // remove() is the left operand, so it runs for every fabric device and consumes
            // matched selections. Only unmatched edge devices become new rows; for example, edges
            // E1 and E2 and border B1 with E1 and B1 selected give [E2].
            if (null == selectedDevsMap.remove(dev.getId()) && !DeviceRoleEnum.BORDER.equals(dev.getRole())) {
                NetServiceResDeviceEntity unselectedDev = new NetServiceResDeviceEntity();
                unselectedDev.setId(UUID.randomUUID().toString());
                unselectedDev.setDeviceId(dev.getId());
                unselectedDev.setDeviceName(dev.getName());
                unselectedDevs.add(unselectedDev);
            }
        }
        // Entries still left are selected devices that are not border or edge devices of the
        // fabric; the error names one of them.
        if (!CollectionUtil.isMapEmpty(selectedDevsMap)) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {selectedDevsMap.entrySet().iterator().next().getValue().getDeviceName()});
        }
        return unselectedDevs;

    }

    /**
     * Registers config state for a newly created local resource with its ID, name, fabric, tenant
     * and the resource service type, then logs the returned state.
     */
    private void createNetServiceResConfigState(String gid, NetServiceResEntity resEntity) throws BaseException {
        log.info("Begin to create netServiceRes config state, gid = {}, resEntity = {}", gid, resEntity);
        ServiceStateDto statDto = new ServiceStateDto();
        statDto.setServceId(resEntity.getId());
        statDto.setServceName(resEntity.getName());
        statDto.setServceType(NETRES_SERVICE_TYPE);
        statDto.setFabricId(resEntity.getFabricId());
        statDto.setTenantId(resEntity.getTenantId());

        ConfigStateDto configStatDto = new ConfigStateDto();
        configStatDto.setServiceState(statDto);
        configStatDto.setGtId(gid);
        ServiceStateDto configRet = NeStatusServiceSpi.createConfigState(configStatDto);
        log.info("Succeed to create config state: {}.", configRet);
    }

    /**
     * Encodes the loopback address families each side needs as a string: "v4" for RADIUS or
     * portal, "v6" for DHCPv6 servers. For example, old RADIUS only gives "v4" and new RADIUS plus
     * DHCPv6 gives "v4v6", so the result is true.
     */
    private boolean isManageIpTypeChanged(NetServiceResEntity newRes, NetServiceResEntity oldRes) {
        String newType = "";
        if (newRes.getServerType().contains(ServerType.RADIUS) || newRes.getServerType()
            .contains(ServerType.PORTAL)) {
            newType += "v4";
        }
        if (!CollectionUtil.isCollectionEmpty(newRes.getDhcpServerV6())) {
            newType += "v6";
        }

        String oldType = "";
        if (oldRes.getServerType().contains(ServerType.RADIUS) || oldRes.getServerType()
            .contains(ServerType.PORTAL)) {
            oldType += "v4";
        }
        if (!CollectionUtil.isCollectionEmpty(oldRes.getDhcpServerV6())) {
            oldType += "v6";
        }
        return !StringUtil.equal(newType, oldType);
    }

    private void mergeResEntity(NetServiceResEntity newRes, NetServiceResEntity oldRes, NetServiceResDao resDao)
        throws BaseException {
        // Whether the stored resource already relied on loopbacks: RADIUS, portal or DHCPv6
        // servers.
        boolean useLoopBack =
            oldRes.getServerType().contains(ServerType.RADIUS) || oldRes.getServerType().contains(ServerType.PORTAL)
            || !CollectionUtil.isCollectionEmpty(oldRes.getDhcpServerV6());
        boolean isChanged = false;
        // A loopback number counts as changed only when the request gives one and it differs; a
        // null request value keeps the old number.
        if (null != newRes.getLoopBackNum() && !newRes.getLoopBackNum().equals(oldRes.getLoopBackNum())) {
            isChanged = true;
        }
        // For example, stored RADIUS with loopback 10 and a request for 11 throws; the same
        // request is accepted when the stored resource used none of those servers.
        if (useLoopBack && isChanged) {
            throw new ValidatorException("publicinfocode.object.can.not.modify.0x00c80002",
                new String[] {"Loopback Interface Number"});
        }

        // radiusServerIp,portalServerIp
        if (newRes.getServerType().contains(ServerType.RADIUS)) {
            Set<String> radiusIps = NetServiceResUtil.getRadiusServerIp(newRes.getId(), newRes.getRadiusServerId(),
                newRes.getFabricId(), newRes.getTenantId(), resDao);
            newRes.setRadiusServerIp(new ArrayList<>(radiusIps));
        }
        if (newRes.getServerType().contains(ServerType.PORTAL)) {
            Set<String> portalIps = NetServiceResUtil.getPortalServerIp(newRes.getId(), newRes.getPortalServerId(),
                newRes.getFabricId(), newRes.getTenantId(), resDao);
            newRes.setPortalServerIp(new ArrayList<>(portalIps));
        }

        // The VRF name cannot be changed by an update; the stored one is always kept.
        newRes.setVrfName(oldRes.getVrfName());
        //当connType为remote且dhcpServer未变化时直接置为已部署，否则走部署流程
        if (ConnType.REMOTE.equals(newRes.getConnType()) && isDhcpSame(newRes, oldRes)) {
            newRes.setStatus(StatusType.DEPLOYED);
        } else {
            newRes.setStatus(StatusType.DEPLOYING);
        }
    }

    private boolean isDhcpSame(NetServiceResEntity input, NetServiceResEntity resEntity) {
        // Null server lists count as empty, and the mutual containsAll check ignores order and
        // repeats; for example, [a, a, b] and [b, a] are the same.
        List<String> newServers = (null == input.getDhcpServer()) ? Collections.emptyList() : input.getDhcpServer();
        List<String> oldServers = (null == resEntity.getDhcpServer()) ? Collections.emptyList()
            : resEntity.getDhcpServer();
        return newServers.containsAll(oldServers) && oldServers.containsAll(newServers);
    }

    private void mergeMountDevs(String gid, List<NetServiceResDeviceEntity> newMountDevs,
        List<NetServiceResDeviceEntity> oldMountDevs, NetServiceResDeviceDao resDeviceDao, List<String> delMountIds)
        throws BaseException {
        // Both maps are keyed by device ID, and toMap throws if either list repeats a device.
        Map<String, NetServiceResDeviceEntity> newMountDevsMap =
            newMountDevs.stream().collect(Collectors.toMap(NetServiceResDeviceEntity::getDeviceId, dev -> dev));
        Map<String, NetServiceResDeviceEntity> oldMountDevsMap =
            oldMountDevs.stream().collect(Collectors.toMap(NetServiceResDeviceEntity::getDeviceId, dev -> dev));
        // A device in both lists keeps its stored identity, VRF and loopback data with status
        // DEPLOYING. A device only in the old list is appended to newMountDevs as a DELETING copy
        // and its ID collected.
        for (Map.Entry<String, NetServiceResDeviceEntity> entry : oldMountDevsMap.entrySet()) {
            if (newMountDevsMap.containsKey(entry.getKey())) {
                NetServiceResDeviceEntity newMountDev = newMountDevsMap.get(entry.getKey());
                NetServiceResDeviceEntity oldMountDev = entry.getValue();
                mergeResDeviceEntity(newMountDev, oldMountDev);
                // 接口未变化时沿用原vlanifId
                if (!isVlanifChanged(newMountDev, oldMountDev)) {
                    // When the interconnect VLAN, IPs and masks are all unchanged, the stored
                    // VLANIF ID is reused; otherwise the request's value is left in place.
                    newMountDev.setVlanifId(oldMountDev.getVlanifId());
                }
            } else {
                NetServiceResDeviceEntity newMountDev = new NetServiceResDeviceEntity();
                NetServiceResDeviceEntity oldMountDev = entry.getValue();
                mergeResDeviceEntity(newMountDev, oldMountDev);
                newMountDev.setStatus(StatusType.DELETING);
                newMountDevs.add(newMountDev);
                delMountIds.add(newMountDev.getId());
            }
        }
        // Iterates the map built before removed devices were appended, so only devices new to the
        // resource are handled here.
        for (Map.Entry<String, NetServiceResDeviceEntity> entry : newMountDevsMap.entrySet()) {
            if (!oldMountDevsMap.containsKey(entry.getKey())) {
                NetServiceResDeviceEntity newMountDev = entry.getValue();
                // The first stored mount device supplies the resource ID, so there must be at
                // least one; the resource is looked up without a tenant filter.
                NetServiceResEntity resEntity = new NetServiceResDao(gid).queryById(oldMountDevs.get(0).getResId(),
                    null);
                // 同一个resMap的mountDevsMap
                Map<String, List<NetServiceResDeviceEntity>> mountDevsMap =
                        oldMountDevs.stream().collect(Collectors.groupingBy(NetServiceResDeviceEntity::getResId));
                // Computes a full row (RD, loopback number and IPs) for this single device. It is
                // then merged over the requested row, keeping the request's interconnect fields,
                // and saved at once.
                List<NetServiceResDeviceEntity> addMountDevList =
                    calcuAddResDevs(gid, Arrays.asList(entry.getKey()), Arrays.asList(resEntity),
                        mountDevsMap, resDeviceDao);
                // 根据业务规则，只有一个NetDeviceRes
                mergeResDeviceEntity(newMountDev, addMountDevList.get(0));
                resDeviceDao.save(newMountDev);
            }
        }

    }

    /**
     * Copies identity, VRF, routing, loopback and in-fabric values from the source and stamps the
     * time and DEPLOYING. It leaves the device name and interconnect VLAN, IPs, masks and VLANIF
     * ID of the target as they were.
     */
    private void mergeResDeviceEntity(NetServiceResDeviceEntity newMountDev, NetServiceResDeviceEntity oldMountDev) {
        newMountDev.setId(oldMountDev.getId());
        newMountDev.setTenantId(oldMountDev.getTenantId());
        newMountDev.setResId(oldMountDev.getResId());
        newMountDev.setDeviceId(oldMountDev.getDeviceId());
        newMountDev.setVrfName(oldMountDev.getVrfName());
        newMountDev.setL3Vni(oldMountDev.getL3Vni());
        newMountDev.setRd(oldMountDev.getRd());
        newMountDev.setVrfRtImport(oldMountDev.getVrfRtImport());
        newMountDev.setVrfRtExport(oldMountDev.getVrfRtExport());
        newMountDev.setAsNum(oldMountDev.getAsNum());

        newMountDev.setLoopBackId(oldMountDev.getLoopBackId());
        newMountDev.setLoopBackNum(oldMountDev.getLoopBackNum());
        newMountDev.setLoopBackIp(oldMountDev.getLoopBackIp());
        newMountDev.setLoopBackIpV6(oldMountDev.getLoopBackIpV6());

        newMountDev.setInFabric(oldMountDev.getInFabric());
        newMountDev.setLastTime(new Date());
        newMountDev.setStatus(StatusType.DEPLOYING);
    }

    private boolean isVlanifChanged(NetServiceResDeviceEntity newMountDev, NetServiceResDeviceEntity oldMountDev) {
        // 配置vlanId/IP/掩码任何一个发生变化都需要重新下发接口
        return !newMountDev.getIntconVlan().equals(oldMountDev.getIntconVlan())
            || !((newMountDev.getIntconIp() + "_" + newMountDev.getIntconIpV6())
                .equals(oldMountDev.getIntconIp()
                    + "_" + oldMountDev.getIntconIpV6())) || !((newMountDev.getMask() + "_" + newMountDev.getMaskV6())
                    .equals(oldMountDev.getMask()
                + "_" + oldMountDev.getMaskV6()));
    }

    /**
     * Builds one row per eligible resource and new device, from the resource's first mount device
     * as template. Each row gets a fresh ID, the device ID, a new RD and, when loopbacks are used,
     * its own loopback ID, number and IPs.
     */
    private List<NetServiceResDeviceEntity> calcuAddResDevs(String gid, List<String> newDevIds,
        List<NetServiceResEntity> resEntities, Map<String, List<NetServiceResDeviceEntity>> mountDevsMap,
        NetServiceResDeviceDao resDevDao) throws BaseException {
        log.info("calcuAddResDevs, newDevIds : {}, resEntities : {}.", newDevIds, resEntities);
        List<NetServiceResDeviceEntity> addResDevs = new ArrayList<>();
        for (NetServiceResEntity res : resEntities) {
            // Remote resources and public-VRF resources get no rows for added devices.
            if (ConnType.REMOTE.equals(res.getConnType()) || PUBLIC_VRF.equals(res.getVrfName())) {
                continue;
            }
            // All existing rows of the resource, which decide the free loopback IPs and the
            // highest RD prefix.
            List<NetServiceResDeviceEntity> resDevs = resDevDao.queryByResIdAndStatus(res.getId(), null);
            List<String> ipV4s = null;
            if (res.getServerType().contains(ServerType.RADIUS) || res.getServerType().contains(ServerType.PORTAL)) {
                // Free IPv4 loopbacks are looked up only for resources with RADIUS or portal
                // servers; otherwise the list stays null and no IPv4 is assigned.
                ipV4s = NetServiceResResProcess.INSTANCE.getUnUsedLoopbackIpv4(res.getManageIp(), resDevs);
            }
            List<String> ipV6s = null;
            if (!CollectionUtil.isCollectionEmpty(res.getDhcpServerV6())) {
                ipV6s = NetServiceResResProcess.INSTANCE.getUnUsedLoopbackIpv6(res.getManageIpV6(), resDevs);
            }
            // RD prefixes continue after the highest existing one; for example, a maximum of 3,
            // two devices and L3 VNI 5001 give "4:5001" and "5:5001".
            int maxRd = NetServiceResResProcess.INSTANCE.getMaxRdPrefix(resDevs) + 1;
            int index = 0;

            for (String newDevId : newDevIds) {
                NetServiceResDeviceEntity newResDev = new NetServiceResDeviceEntity();
                // The resource ID must have an entry in mountDevsMap; its first row supplies VRF,
                // VNI, AS and the default loopback values.
                mergeResDeviceEntity(newResDev, mountDevsMap.get(res.getId()).get(0));
                newResDev.setId(UUID.randomUUID().toString());
                newResDev.setDeviceId(newDevId);
                newResDev.setRd(maxRd + index + ":" + newResDev.getL3Vni());
                // A loopback ID and number are set only when at least one pool was requested;
                // otherwise the template's values stay.
                if (ipV4s != null || ipV6s != null) {
                    newResDev.setLoopBackId(UUID.randomUUID().toString());
                    newResDev.setLoopBackNum(NetServiceResResProcess.INSTANCE.obtainLoopBackNum(gid,
                        newDevId, res.getLoopBackNum()));
                }
                fillLoopBackIp(newResDev, ipV4s, ipV6s, newDevIds.size(), index);
                index++;
                addResDevs.add(newResDev);
            }
        }
        return addResDevs;
    }

    private void fillLoopBackIp(NetServiceResDeviceEntity newResDev, List<String> ipV4s,
        List<String> ipV6s, int size, int index) {
        // A pool address is used only when the pool holds at least as many addresses as new
        // devices. Example: three devices and a pool of three or four take the first three; a pool
        // of two leaves the template's loopback IPs.
        if (ipV4s != null && ipV4s.size() >= size) {
            // Because index stays below size and size is at most the pool size here, get(index) is
            // always in range.
            newResDev.setLoopBackIp(ipV4s.get(index));
        }
        if (ipV6s != null && ipV6s.size() >= size) {
            newResDev.setLoopBackIpV6(ipV6s.get(index));
        }
    }
}
