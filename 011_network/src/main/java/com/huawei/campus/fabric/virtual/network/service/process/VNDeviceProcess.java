/*
 * Keeps two record sets of a virtual network in step with its segments: the per-device VLAN rows
 * (VNDeviceEntity, one per device and segment) and the edge-to-source device VLAN rows
 * (VNDeviceFromEntity). The public entry points cover a full recompute, an update that keeps the
 * device set, a deploy that adds dynamic segments, a deploy that removes segments, and a paged
 * upgrade. Each entry point reads the VN's stored device rows, derives a new list, validates
 * removals against user access, writes through the DAOs, and then replaces the subnet device ports
 * on both the new and the deployed VN models. Added and removed segments are found by comparing
 * the deployed and deploying segment maps by key, restricted to given VLAN types. The enum
 * singleton holds no state besides its logger.
 */
package com.huawei.campus.fabric.virtual.network.service.process;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDeviceFromDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNDeviceFromEntity;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.DevicePort;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.util.vn.L2ExtNetUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.SegmentDeviceUtil;
import com.huawei.campus.fabric.virtual.network.service.util.vn.VirtualNetworkUtil;
import com.huawei.campus.fabric.virtual.network.service.validator.vnconnect.UserAccessLinkageValidator;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Virtual Network Device Port or Device From Process
 */
public enum VNDeviceProcess {
    /**
     * INSTANCE
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(VNDeviceProcess.class);


    /**
     * Update VNDevice
     * @param gid gid
     * @param vn vn
     * @param deployedVn deployed vn
     * @return config vn devices
     * @throws BaseException base exception
     */
    public List<VNDeviceEntity> updateAcsessModel(String gid, VirtualNetWork vn, VirtualNetWork deployedVn)
            throws BaseException {
        log.info("Begin to update access model. gid = {}, vnId = {}", gid, vn.getVnId());
        VNDeviceDao vNDeviceDao = new VNDeviceDao(gid);
        List<VNDeviceEntity> oldDevices = vNDeviceDao.queryByVnId(vn.getVnId());
        // getVNDeviceEntity already rewrites the VNDeviceFrom rows for the edge devices it finds.
        // By the time the validators below run, that table reflects the new segments.
        List<VNDeviceEntity> vnDevices = getVNDeviceEntity(gid, vn, oldDevices);

        // 校验被移除的接口上的用户接入
        UserAccessLinkageValidator.checkUserAccessDelete(oldDevices, vnDevices, vn.getVnId());

        // 校验VN互联
        UserAccessLinkageValidator.checkVnInterConnection(gid, vn.getVnId(), vnDevices);
        //更新l2 vn的扩展网络相关信息
        L2ExtNetUtil.INSTANCE.updateL2VNExtNetwork(gid, vn, vnDevices);
        // 沿用旧接口记录的id和端口id
        updateOriginId(oldDevices, vnDevices);
        // The new VN gets the recomputed list and the deployed VN gets the stored list. Segment
        // status on the next line is then computed with both models carrying their own ports.
        updateDevicePort2VN(vn, vnDevices);
        updateDevicePort2VN(deployedVn, oldDevices);

        SegmentDeviceUtil.INSTANCE.updateSegmentsStatus(gid, vn, deployedVn, oldDevices, vnDevices);

        // update vn config state
        uptVNConfigState(gid, vn, vnDevices);
        // Persistence replaces everything: every stored row of the VN is deleted and the new list
        // is saved. Unchanged ports keep their earlier ids only because updateOriginId copied them
        // onto the new entities first.
        vNDeviceDao.deleteByVnId(vn.getVnId());
        vNDeviceDao.save(vnDevices);
        return vnDevices;
    }


    /**
     * Update Access Model not change.
     * 不导致vn对接口使用关系变化的更新方法
     * @param gid gid
     * @param vn vn
     * @param deployedVn deployed vn
     * @throws BaseException base exception
     */
    public void updateAcsessModelnoChange(String gid, VirtualNetWork vn, VirtualNetWork deployedVn) throws BaseException {
        VNDeviceDao vNDeviceDao = new VNDeviceDao(gid);
        List<VNDeviceEntity> oldDevices = vNDeviceDao.queryByVnId(vn.getVnId());
        // The port set of the VN does not change on this path, so the new list starts as a copy of
        // the stored rows. It is a separate list object, so appending to it leaves oldDevices as
        // the baseline.
        List<VNDeviceEntity> newVnDevices = new ArrayList<>();
        newVnDevices.addAll(oldDevices);
        L2ExtNetUtil.INSTANCE.updateL2VNExtNetwork(gid, vn, vNDeviceDao, oldDevices, newVnDevices);
        uptVNConfigState(gid, vn, newVnDevices);
        updateDevicePort2VN(vn, newVnDevices);
        updateDevicePort2VN(deployedVn, oldDevices);

        // 外部网络发生变化，需要更新段状态
        if (isExternalNetworkChanged(vn, deployedVn)) {
            SegmentDeviceUtil.INSTANCE.updateSegmentsStatus(gid, vn, deployedVn, oldDevices, newVnDevices);
        }
    }

    /**
     * Returns false when both VNs lack external networks and true when exactly one lacks them.
     * Otherwise it compares only the gateway of the first entry. For example, a first gateway that
     * is equal on both sides gives false even if later entries differ.
     */
    private boolean isExternalNetworkChanged(VirtualNetWork vn, VirtualNetWork deployedVn) {
        if (CollectionUtil.isCollectionEmpty(vn.getExternalNetwork()) && CollectionUtil.isCollectionEmpty(deployedVn.getExternalNetwork())) {
            return false;
        }

        if (CollectionUtil.isCollectionEmpty(vn.getExternalNetwork()) || CollectionUtil.isCollectionEmpty(deployedVn.getExternalNetwork())) {
            return true;
        }

        return !vn.getExternalNetwork().get(0).getExternalGateway().equals(deployedVn.getExternalNetwork().get(0).getExternalGateway());
    }

    /**
     * Create Access Model
     * @param uptObjVNDeploy uptObjVNDeploy
     * @throws BaseException base exception
     */
    public void createAcsessModel(UptObjVNDeploy uptObjVNDeploy) throws BaseException {
        // Deploy path for added dynamic segments. Stored rows stay as they are, and
        // add2VnDeviceFrom writes rows only for the new segments.
        VNDeviceDao vNDeviceDao = new VNDeviceDao(uptObjVNDeploy.getGid());
        log.info("{}", uptObjVNDeploy.getDeployVn());
        log.info("{}", uptObjVNDeploy.getDeployedVn());
        final List<VNDeviceEntity> oldVnDevices = vNDeviceDao.queryByVnId(uptObjVNDeploy.getDeployVn().getVnId());
        List<VNDeviceEntity> newVnDevices = new ArrayList<>();
        // Fills newVnDevices with the stored rows plus the added ones. It leaves the list empty
        // when the VN has no stored rows and no wireless DOT1X devices.
        add2VnDeviceFrom(uptObjVNDeploy, oldVnDevices, newVnDevices);
        L2ExtNetUtil.INSTANCE.updateL2VNExtNetwork(uptObjVNDeploy.getGid(),
                uptObjVNDeploy.getDeployVn(), vNDeviceDao, oldVnDevices, newVnDevices);
        // update vn config state
        uptVNConfigState(uptObjVNDeploy.getGid(), uptObjVNDeploy.getDeployVn(), newVnDevices);
        updateDevicePort2VN(uptObjVNDeploy.getDeployVn(), newVnDevices);
        updateDevicePort2VN(uptObjVNDeploy.getDeployedVn(), oldVnDevices);
        SegmentDeviceUtil.INSTANCE.updateSegmentsStatus(uptObjVNDeploy.getGid(),
                uptObjVNDeploy.getDeployVn(), uptObjVNDeploy.getDeployedVn(), oldVnDevices, newVnDevices);
    }

    /**
     * Delete Access Model
     * 被删除的动态段/动态池关联的接口将被删除
     * @param uptObjVNDeploy uptObjVNDeploy
     * @throws BaseException base exception
     */
    public void deleteAcsessModel(UptObjVNDeploy uptObjVNDeploy) throws BaseException {
        // Deploy path for removed segments. It may throw before any write if a removed static or
        // voice segment still has device rows.
        VNDeviceDao vNDeviceDao = new VNDeviceDao(uptObjVNDeploy.getGid());
        List<VNDeviceEntity> oldVnDevices = vNDeviceDao.queryByVnId(uptObjVNDeploy.getDeployVn().getVnId());
        List<VNDeviceEntity> newVnDevices = new ArrayList<>();
        log.info("{}", uptObjVNDeploy.getDeployVn());
        log.info("{}", uptObjVNDeploy.getDeployedVn());
        // On return, newVnDevices holds the stored rows minus those of removed dynamic,
        // dynamic-voice and pool segments. Those removed rows are already deleted from the
        // database.
        del2VnDeviceFrom(uptObjVNDeploy, vNDeviceDao, oldVnDevices, newVnDevices);
        L2ExtNetUtil.INSTANCE.updateL2VNExtNetwork(uptObjVNDeploy.getGid(),
                uptObjVNDeploy.getDeployVn(), vNDeviceDao, oldVnDevices, newVnDevices);
        // update vn config state with old devices
        uptVNConfigState(uptObjVNDeploy.getGid(), uptObjVNDeploy.getDeployVn(), oldVnDevices);
        updateDevicePort2VN(uptObjVNDeploy.getDeployVn(), newVnDevices);
        updateDevicePort2VN(uptObjVNDeploy.getDeployedVn(), oldVnDevices);
    }

    /**
     * upgrade vndevicefrom
     *
     * @param gid gid
     * @param vn virtualnetwork
     * @throws BaseException base exception
     */
    public void upgradeVNDeviceFrom(String gid, VirtualNetWork vn) throws BaseException {
        // Rebuilds the VNDeviceFrom table for all segments page by page, starting at page 0. The
        // loop ends only when a page comes back empty.
        Map<String, Segment> segmentMap = vn.getSubnet().getSegments();
        int pageIndex = 0;
        while (true) {
            List<VNDeviceFromEntity> vnDeviceFroms = SegmentDeviceUtil.INSTANCE.getEdgeAccVlanList(gid,
                    pageIndex, vn, segmentMap.values().stream().collect(Collectors.toList()), true);
            if (CollectionUtil.isCollectionEmpty(vnDeviceFroms)) {
                break;
            }
            // Null edge device ids are left out of the set. The rows that carry them are still
            // passed on, because saveVNDeviceFromEntity uses their source device to find more edge
            // devices.
            Set<String> edgeDevice = vnDeviceFroms.stream()
                    .filter(vd -> vd.getDeviceId() != null).map(vd -> vd.getDeviceId()).distinct().collect(Collectors.toSet());
            List<VNDeviceFromEntity> vnDeviceFromAlls = saveVNDeviceFromEntity(gid, edgeDevice, vnDeviceFroms, vn);
            log.info("{}", vnDeviceFromAlls);
            log.info("{}", edgeDevice);
            pageIndex++;
        }
    }

    /**
     * Drives deletion for removed segments. The static and voice check runs first, so nothing is
     * deleted when it throws. The dynamic-voice pass and the dynamic/pool pass then both append to
     * deleteVnDevice. With no stored rows it returns at once and newVnDevices stays empty.
     */
    private void del2VnDeviceFrom(UptObjVNDeploy uptObjVNDeploy, VNDeviceDao vNDeviceDao,
            List<VNDeviceEntity> oldVnDevices, List<VNDeviceEntity> newVnDevices)
            throws BaseException {
        if (CollectionUtil.isCollectionEmpty(oldVnDevices)) {
            return;
        }
        List<String> deleteVnDevice = new ArrayList<>();
        validateDelStaticVlan(
                uptObjVNDeploy, oldVnDevices, Arrays.asList(SubnetVlanType.VOICEVLAN, SubnetVlanType.STATICVLAN));
        del2DynVlan(uptObjVNDeploy, vNDeviceDao, oldVnDevices, deleteVnDevice,
                Arrays.asList(SubnetVlanType.DYNVOICEVLAN));
        del2DynVlan(uptObjVNDeploy, vNDeviceDao, oldVnDevices, deleteVnDevice,
                Arrays.asList(SubnetVlanType.DYNAMICVLAN, SubnetVlanType.VLANPOOL));
        //剩余的虚拟接口
        newVnDevices.addAll(oldVnDevices.stream()
                .filter(vd -> !deleteVnDevice.contains(vd.getId()))
                .collect(Collectors.toList()));
    }

    /**
     * Public form of the static-segment check. It reads the VN's stored device rows itself instead
     * of taking them from the caller.
     */
    public void validateDelStaticVlan(String gid, UptObjVNDeploy uptObjVNDeploy, List<SubnetVlanType> subnetVlanTypes)
            throws BaseException {
        VNDeviceDao vnDeviceDao = new VNDeviceDao(gid);
        List<VNDeviceEntity> oldVnDevices = vnDeviceDao.queryByVnId(uptObjVNDeploy.getDeployVn().getVnId());
        validateDelStaticVlan(uptObjVNDeploy, oldVnDevices, subnetVlanTypes);
    }

    /**
     * Throws when any stored device row points at a segment of the given types that exists in the
     * deployed VN but not in the deploying one. The error carries the VLAN of the first such row
     * found.
     */
    private void validateDelStaticVlan(UptObjVNDeploy uptObjVNDeploy,
            List<VNDeviceEntity> oldVnDevices, List<SubnetVlanType> subnetVlanTypes)
            throws BaseException {
        List<Segment> ret = new ArrayList<>();

        getDeletingDynSeg(uptObjVNDeploy.getDeployedVn().getSubnet().getSegments(),
                uptObjVNDeploy.getDeployVn().getSubnet().getSegments(), ret, subnetVlanTypes);
        //没有被删除的段，跳过
        if (ret.isEmpty()) {
            return;
        }

        Set<String> delDyning = ret.stream().map(seg -> seg.getId()).collect(Collectors.toSet());
        for (VNDeviceEntity vnDeviceEntity : oldVnDevices) {
            // Example: deployed static segment S1 (vlan 100) is missing from the deploying VN, and
            // a stored row has segmentId S1. The result is a ValidatorException with argument
            // "100".
            if (delDyning.contains(vnDeviceEntity.getSegmentId())) {
                throw new ValidatorException("virtualnetwork.validator.segment.st.cited.by.security.access.0x014d0612",
                        new String[]{String.valueOf(vnDeviceEntity.getVlan())});
            }
        }
    }


    /**
     * 校验删除最后一个用户接入的地址段
     *
     * @param gid              gid
     * @param uptObjVNDeploy   uptObjVNDeploy
     * @param subnetVlanTypes  地址段类型的集合
     * @throws BaseException BaseException
     */
    public void validateDelLastDynamicVlan(String gid, UptObjVNDeploy uptObjVNDeploy,
                                           List<SubnetVlanType> subnetVlanTypes)
            throws BaseException {
        // Public form that loads the stored rows of the deploying VN's id before checking.
        VNDeviceDao vnDeviceDao = new VNDeviceDao(gid);
        List<VNDeviceEntity> oldVnDevices = vnDeviceDao.queryByVnId(uptObjVNDeploy.getDeployVn().getVnId());
        validateDelLastDynamicVlan(uptObjVNDeploy, oldVnDevices,subnetVlanTypes);
    }

    /**
     * Rejects removing the last segment of the given types while it is still in use. It throws
     * only if some removed segment has device rows and no segment of those types survives in the
     * deploying VN.
     */
    private void validateDelLastDynamicVlan(UptObjVNDeploy uptObjVNDeploy,
            List<VNDeviceEntity> oldVnDevices, List<SubnetVlanType> subnetVlanTypes)
            throws BaseException {
        List<Segment> ret = new ArrayList<>();
        Segment dynSeg = getDeletingDynSeg(uptObjVNDeploy.getDeployedVn().getSubnet().getSegments(),
                uptObjVNDeploy.getDeployVn().getSubnet().getSegments(), ret, subnetVlanTypes);
        log.info("ret = {}, dynSeg = {}", ret, dynSeg);
        //没有被删除的动态段，跳过
        if (ret.isEmpty()) {
            return;
        }
        Set<String> delDyning = ret.stream().map(seg -> seg.getId()).collect(Collectors.toSet());
        log.info("{}", delDyning);
        List<VNDeviceEntity> dynDelVnDevices = oldVnDevices.stream()
                .filter(vd -> delDyning.contains(vd.getSegmentId())).collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(dynDelVnDevices)) {
            return;
        }
        // Example: deployed dynamic segments A and B, deploying VN has none, and a row references
        // A. Then ret is [A, B] and dynSeg is null, so the check throws. If B were kept, dynSeg
        // would be B and the removal would pass.
        if (dynSeg == null) {
            throw new BusinessException("virtualnetwork.validator.segment.dv.cited.by.security.access.0x014d0611");
        }
    }

    /**
     * Removes the rows tied to removed segments of the given types. It records their ids in
     * deleteVnDevice, deletes them by segment id, and strips the removed VLANs from the
     * VNDeviceFrom rows of the affected devices.
     */
    private void del2DynVlan(UptObjVNDeploy uptObjVNDeploy, VNDeviceDao vNDeviceDao,
            List<VNDeviceEntity> oldVnDevices, List<String> deleteVnDevice, List<SubnetVlanType> subnetVlanTypes)
            throws ValidatorException, BusinessException, BaseException {
        //被删除的动态段
        List<Segment> ret = new ArrayList<>();
        getDeletingDynSeg(uptObjVNDeploy.getDeployedVn().getSubnet().getSegments(),
                uptObjVNDeploy.getDeployVn().getSubnet().getSegments(), ret, subnetVlanTypes);
        log.info("{}", ret);
        //没有被删除的动态段，跳过
        if (ret.isEmpty()) {
            return;
        }
        //用户接入了该段的接口
        Set<String> delDyning = ret.stream().map(seg -> seg.getId()).collect(Collectors.toSet());
        List<VNDeviceEntity> dynDelVnDevices = oldVnDevices.stream()
                .filter(vd -> delDyning.contains(vd.getSegmentId())).collect(Collectors.toList());
        log.info("{}", delDyning);
        if (CollectionUtil.isCollectionEmpty(dynDelVnDevices)) {
            return;
        }
        // The ids go to the caller so that the rows deleted here are also left out of the
        // remaining in-memory list.
        deleteVnDevice.addAll(dynDelVnDevices.stream().map(vf -> vf.getId()).collect(Collectors.toList()));
        vNDeviceDao.deleteBySegmentIds(delDyning);

        log.info("{}", deleteVnDevice);

        VNDeviceFromDao vnDeviceFromDao = new VNDeviceFromDao(uptObjVNDeploy.getGid());
        // Looks up, within this VN, the edge-source rows of every device that lost a segment, each
        // device id once.
        List<VNDeviceFromEntity> vnDeviceFromOlds = vnDeviceFromDao.queryByDeviceIds(
                dynDelVnDevices.stream().map(vf -> vf.getDeviceId()).distinct().collect(Collectors.toList()),
                uptObjVNDeploy.getDeployVn().getVnId());
        if (CollectionUtil.isCollectionEmpty(vnDeviceFromOlds)) {
            return;
        }
        log.info("{}", vnDeviceFromOlds);
        Set<Integer> vlans = ret.stream().map(seg -> seg.getVlan()).collect(Collectors.toSet());
        for (VNDeviceFromEntity vnDeviceFrom : vnDeviceFromOlds) {
            vnDeviceFrom.getVlans().removeAll(vlans);
        }
        log.info("{}", vnDeviceFromOlds);
        // The affected rows are deleted by id and re-saved only if VLANs remain. Example: a row
        // with vlans {10, 20} whose segment with vlan 20 was removed is saved back with {10}. A
        // row holding only {20} is dropped.
        vnDeviceFromDao.deleteByIds(
                vnDeviceFromOlds.stream().map(vf -> vf.getId()).collect(Collectors.toList()));
        vnDeviceFromDao.save(vnDeviceFromOlds.stream().filter(vf -> !vf.getVlans().isEmpty())
                .collect(Collectors.toList()));
    }

    /**
     * Needs the wireless DOT1X devices of the VN as well as the stored rows. Either of them can
     * make new dynamic segments produce device rows.
     */
    private void add2VnDeviceFrom(UptObjVNDeploy uptObjVNDeploy, List<VNDeviceEntity> oldVnDevices,
            List<VNDeviceEntity> newVnDevices)
            throws BaseException {
        List<String> wirelessDeviceIds = getWirelessUserAccessDevice(uptObjVNDeploy.getDeployVn().getVnId());
        if (CollectionUtil.isCollectionEmpty(oldVnDevices) && CollectionUtil.isCollectionEmpty(wirelessDeviceIds)) {
            return;
        }
        // Stored rows are carried over unchanged, and only additions are appended after them.
        newVnDevices.addAll(oldVnDevices);
        // 动态段关联的接口就直接增加
        add2DynVlan(uptObjVNDeploy, oldVnDevices, newVnDevices, wirelessDeviceIds,
                Arrays.asList(SubnetVlanType.DYNAMICVLAN, SubnetVlanType.VLANPOOL));
        // The voice pass gets an empty wireless list, so new dynamic-voice segments follow only
        // the ports of an existing voice segment, never wireless devices.
        add2DynVlan(uptObjVNDeploy, oldVnDevices, newVnDevices, new ArrayList<>(),
                Collections.singletonList(SubnetVlanType.DYNVOICEVLAN));
    }

    /**
     * Extends added segments of the given types to the devices already using a kept segment of
     * those types (dynSeg). When there are no such devices, dynamic and pool segments go to the
     * wireless devices instead.
     */
    private void add2DynVlan(UptObjVNDeploy uptObjVNDeploy, List<VNDeviceEntity> oldVnDevices,
            List<VNDeviceEntity> newVnDevices, List<String> wirelessDeviceIds, List<SubnetVlanType> subnetVlanTypes)
            throws BaseException {
        List<Segment> ret = new ArrayList<>();
        Segment dynSeg = getAddingDynSeg(uptObjVNDeploy.getDeployedVn().getSubnet().getSegments(),
                uptObjVNDeploy.getDeployVn().getSubnet().getSegments(), ret, subnetVlanTypes);

        // 一个新增的段都没有 or 无线DOT1X RADIUS认证的设备也没用对应的地址段
        if ((dynSeg == null || ret.isEmpty()) && CollectionUtil.isCollectionEmpty(wirelessDeviceIds)) {
            return;
        }
        log.info("all dynamic segments {}, adding dynamic segment {}", ret, dynSeg);
        // 找出 dynSeg 使用的接口
        List<VNDeviceEntity> dynVnDevices = new ArrayList<>();
        if (dynSeg != null) {
            // dynSeg is the last kept segment of these types in map iteration order. Only rows on
            // that one segment are used as the template.
            dynVnDevices = oldVnDevices.stream()
                    .filter(vd -> dynSeg.getId().equals(vd.getSegmentId()))
                    .collect(Collectors.toList());
        }
        if (CollectionUtil.isCollectionEmpty(dynVnDevices) && CollectionUtil.isCollectionEmpty(wirelessDeviceIds)) {
            return;
        }
        log.info("{}", dynVnDevices);
        addDyna4Device(uptObjVNDeploy, newVnDevices, wirelessDeviceIds, ret, dynVnDevices);
        addDyna4DeviceFrom(uptObjVNDeploy, wirelessDeviceIds, ret, dynSeg, dynVnDevices);
    }

    /**
     * 将新的VNdevice接口记录到表中
     * 没有关联接口的动态vlan/vlan池段，改为使用无线DOT1X认证的设备
     *
     * @param uptObjVNDeploy   uptObjVNDeploy
     * @param newVnDevices   需要加上的
     * @param wirelessDeviceIds  无线的device Ids
     * @param ret   需要新增的用户接入
     * @param dynVnDevices  与用户接入建立关系的接口集合
     * @throws DataAccessException  DataAccessException
     */
    private void addDyna4Device(UptObjVNDeploy uptObjVNDeploy, List<VNDeviceEntity> newVnDevices,
                                List<String> wirelessDeviceIds, List<Segment> ret, List<VNDeviceEntity> dynVnDevices)
            throws DataAccessException {
        List<VNDeviceEntity> addVnDevices = new ArrayList<>();
        for (Segment seg : ret) {
            for (VNDeviceEntity vnd : dynVnDevices) {
                // Example: added segment S2 (vlan 30), with dynSeg used by devices d1 and d2. This
                // creates rows (d1, S2, 30) and (d2, S2, 30), each with a null port.
                addVnDevices.add(new VNDeviceEntity(vnd.getDeviceId(),
                        null, seg.getId(),seg.getVlan(),uptObjVNDeploy.getDeployVn().getVnId()));
            }
            // Wireless devices are used only for dynamic or pool segments, and only when the kept
            // segment has no devices.
            if (!(seg.getVlanType().equals(SubnetVlanType.DYNAMICVLAN)
                    || seg.getVlanType().equals(SubnetVlanType.VLANPOOL))
                    || !CollectionUtil.isCollectionEmpty(dynVnDevices)) {
                continue;
            }
            for (String deviceId : wirelessDeviceIds) {
                addVnDevices.add(new VNDeviceEntity(deviceId,
                        null, seg.getId(), seg.getVlan(), uptObjVNDeploy.getDeployVn().getVnId()));
            }
        }
        VNDeviceDao vNDeviceDao = new VNDeviceDao(uptObjVNDeploy.getGid());
        // The caller's list receives the additions, but only the additions are saved, since the
        // carried-over rows are already stored.
        newVnDevices.addAll(addVnDevices);
        vNDeviceDao.save(addVnDevices);
    }

    /**
     * 更新VNDeviceFrom表：已包含重用段vlan的记录加上新增段的vlan，
     * 没有旧记录时重新计算并保存
     *
     * @param uptObjVNDeploy   uptObjVNDeploy
     * @param wirelessDeviceIds   wirelessDeviceIds
     * @param ret 需要新增的用户接入
     * @param dynSeg 重用的段
     * @param dynVnDevices  关联用户接入的接口集合
     * @throws BaseException BaseException
     */
    private void addDyna4DeviceFrom(UptObjVNDeploy uptObjVNDeploy, List<String> wirelessDeviceIds, List<Segment> ret,
                                    Segment dynSeg, List<VNDeviceEntity> dynVnDevices) throws BaseException {

        VNDeviceFromDao vnDeviceFromDao = new VNDeviceFromDao(uptObjVNDeploy.getGid());
        // Existing edge-source rows of the template devices within this VN. These receive the new
        // VLANs.
        List<VNDeviceFromEntity> vnDeviceFromOlds = vnDeviceFromDao.queryByDeviceIds(
                dynVnDevices.stream().map(VNDeviceEntity::getDeviceId).collect(Collectors.toList()),
                uptObjVNDeploy.getDeployVn().getVnId());
        log.info("{}", vnDeviceFromOlds);
        if (CollectionUtil.isCollectionEmpty(vnDeviceFromOlds) && CollectionUtil.isCollectionEmpty(wirelessDeviceIds)) {
            return;
        }
        // With no existing rows but wireless devices present, rows for the added segments are
        // computed afresh and saved. The merge below then works on an empty list.
        if (CollectionUtil.isCollectionEmpty(vnDeviceFromOlds)) {
            //没有旧记录时重新计算并保存
            List<VNDeviceFromEntity> vnDeviceFroms = SegmentDeviceUtil.INSTANCE.getEdgeAccVlanList(
                    uptObjVNDeploy.getGid(), null,
                    uptObjVNDeploy.getDeployVn(), ret, false);
            log.info("new vnDeviceFroms is {}", vnDeviceFroms);
            vnDeviceFromDao.save(vnDeviceFroms);
        }
        Set<Integer> vlans = ret.stream().map(Segment::getVlan).collect(Collectors.toSet());
        for (VNDeviceFromEntity vnDeviceFrom : vnDeviceFromOlds) {
            // 已包含重用段vlan的记录加上新增的vlan
            if (dynSeg != null && vnDeviceFrom.getVlans().contains(dynSeg.getVlan())) {
                vnDeviceFrom.getVlans().addAll(vlans);
            }
        }
        log.info("{}", vnDeviceFromOlds);
        // Every old row is deleted and re-saved, so the extended VLAN sets replace the stored
        // ones.
        vnDeviceFromDao.deleteByIds(
                vnDeviceFromOlds.stream().map(VNDeviceFromEntity::getId).collect(Collectors.toList()));
        vnDeviceFromDao.save(vnDeviceFromOlds.stream().filter(vf -> !vf.getVlans().isEmpty())
                .collect(Collectors.toList()));
    }

    /**
     * 获取通过无线DOT1X认证接入的设备IDs
     * @param vnId 虚网id
     * @return 返回无线DOT1X认证的Id列表
     */
    private List<String> getWirelessUserAccessDevice(String vnId) throws BaseException {
        List<String> deviceIds = new ArrayList<>();
        // The security access service is taken from the Spring context on each call. The device id
        // of each wireless access entry for this VN is collected.
        ISecuAccOrchService secuAccOrchService = SpringBeanFactory.getBean(ISecuAccOrchService.class);
        WirelessService wirelessService = secuAccOrchService.queryWirelessServiceById(Collections.singletonList(vnId));
        if (!CollectionUtil.isCollectionEmpty(wirelessService.getWirelessAccessInfo())) {
            wirelessService.getWirelessAccessInfo().forEach(wireless -> deviceIds.add(wireless.getDevId()));
        }
        log.info("getWirelessUserAccessDevice id :{}", deviceIds);
        return deviceIds;
    }

    /**
     * 比较新部署的VN和已经部署过的VN，找出指定类型的新增段
     * @param deployedSegments deployedSegments
     * @param deployingSeg deployingSeg
     * @param ret all add dyn seg
     * @param subnetVlanTypes 收集的动态dot1x地址段的类型
     * @return last dyn seg;null, no dyn add
     */
    private Segment getAddingDynSeg(Map<String, Segment> deployedSegments,
            Map<String, Segment> deployingSeg, List<Segment> ret, List<SubnetVlanType> subnetVlanTypes) {

        // Walks the deploying segments of the given types. Keys absent from the deployed map are
        // collected as added. The last present key in iteration order is returned in its deploying
        // form, or null if none is present.
        Segment sef = null;
        for (Map.Entry<String, Segment> entry : deployingSeg.entrySet()) {
            // 过滤,dot1x地址段中包含的才查询
            if (!subnetVlanTypes.contains(entry.getValue().getVlanType())) {
                continue;
            }
            Segment segment = deployedSegments.get(entry.getKey());
            if (segment == null) {
                ret.add(entry.getValue());
            } else {
                sef = entry.getValue();
            }
        }
        return sef;
    }

    /**
     * 获取已部署的VN中被删除的指定类型的段
     * @param deployedSegments  deployedSegments
     * @param deployingSeg deployingSeg
     * @param ret 删除的vlansegment
     * @param subnetVlanTypes 收集的动态dot1x地址段的类型
     * @return last kept seg; null, none kept
     */
    private Segment getDeletingDynSeg(Map<String, Segment> deployedSegments, Map<String, Segment> deployingSeg,
                                      List<Segment> ret, List<SubnetVlanType> subnetVlanTypes) {
        Segment sef = null;
        // Mirror of getAddingDynSeg: it walks the deployed segments. Keys absent from the
        // deploying map are collected as removed. The last surviving one, in its deployed form, is
        // returned.
        for (Map.Entry<String, Segment> entry : deployedSegments.entrySet()) {
            // 过滤,DOT1X地址段中包含的才查询
            if (!subnetVlanTypes.contains(entry.getValue().getVlanType())) {
                continue;
            }
            Segment segment = deployingSeg.get(entry.getKey());
            if (segment == null) {
                ret.add(entry.getValue());
            } else {
                sef = entry.getValue();
            }
        }

        return sef;
    }

    /**
     * Replaces the device port list on the given model object. A null VN or subnet leaves it
     * untouched, and a null list gives an empty port list.
     */
    private void updateDevicePort2VN(VirtualNetWork vn, List<VNDeviceEntity> vnDevices) {
        if (vn == null || vn.getSubnet() == null) {
            return;
        }
        if (vnDevices == null) {
            vn.getSubnet().setDevicePorts(new ArrayList<>());
            return;
        }
        vn.getSubnet().setDevicePorts(vnDevices.stream()
                .map(vd -> convertDevicePort(vd))
                .collect(Collectors.toList()));
    }

    /**
     * Copies the port fields only; the row's VLAN does not appear on DevicePort.
     */
    private DevicePort convertDevicePort(VNDeviceEntity vNDeviceEntity) {
        DevicePort devicePort = new DevicePort();
        devicePort.setDeviceId(vNDeviceEntity.getDeviceId());
        devicePort.setEndPortId(vNDeviceEntity.getEndPortId());
        devicePort.setId(vNDeviceEntity.getId());
        devicePort.setPortName(vNDeviceEntity.getPortName());
        devicePort.setSegmentId(vNDeviceEntity.getSegmentId());
        devicePort.setVirtualNetworkId(vNDeviceEntity.getVirtualNetworkId());
        return devicePort;
    }

    /**
     * For each new row, takes the id and end port id of a stored row equal to it by
     * VNDeviceEntity.equals. When several stored rows match, the last one wins. Rows without a
     * match keep a null id.
     */
    private void updateOriginId(List<VNDeviceEntity> oldDevices, List<VNDeviceEntity> vnDevices) {
        if (CollectionUtil.isCollectionEmpty(vnDevices) || CollectionUtil.isCollectionEmpty(oldDevices)) {
            return;
        }
        for (VNDeviceEntity device : vnDevices) {
            for (VNDeviceEntity oldDev : oldDevices) {
                if (oldDev.equals(device)) {
                    device.setId(oldDev.getId());
                    device.setEndPortId(oldDev.getEndPortId());
                }
            }
        }
    }

    private void uptVNConfigState(String gid, VirtualNetWork vn, List<VNDeviceEntity> vnDevices)
            throws BaseException {
        // An existing config state only gets its name refreshed. A new one is created only when
        // the VN has device rows, so a VN without devices has none created.
        if (VirtualNetworkUtil.existsVNConfigState(gid, vn.getVnId())) {
            VirtualNetworkUtil.updateVNConfigState(gid, vn.getVnId(), vn.getVirtualNetworkName());
        } else {
            // L3_VLAN 类型的网络不创建配置状态
            if (!CollectionUtil.isCollectionEmpty(vnDevices)
                    && !NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
                VirtualNetworkUtil.createVNConfigState(gid, vn.getVnId(), vn.getVirtualNetworkName(),
                        vn.getFabric().getFabricId(), vn.getTenantId());
            }
        }
    }

    /**
     * Recomputes the VN's device rows from the edge-source VLAN lists of all its segments, in a
     * single unpaged call. If nothing is found, the stored rows are returned as a new list.
     */
    private List<VNDeviceEntity> getVNDeviceEntity(String gid, VirtualNetWork vn, List<VNDeviceEntity> oldDevices)
            throws BaseException {
        // 获取子网下的所有段，用于找出接口
        Map<String, Segment> segmentMap = vn.getSubnet().getSegments();
        List<VNDeviceFromEntity> vnDeviceFroms = SegmentDeviceUtil.INSTANCE.getEdgeAccVlanList(gid,
                null, vn, new ArrayList<>(segmentMap.values()), true);
        if (CollectionUtil.isCollectionEmpty(vnDeviceFroms)) {
            return new ArrayList<>(oldDevices);
        }
        Set<String> edgeDevice = vnDeviceFroms.stream()
                .map(VNDeviceFromEntity::getDeviceId).filter(Objects::nonNull).collect(Collectors.toSet());
        // edgeDevice is extended inside saveVNDeviceFromEntity. Edge devices found through
        // source-only rows are therefore also dropped from the old rows kept below.
        List<VNDeviceFromEntity> vnDeviceFromAlls = saveVNDeviceFromEntity(gid, edgeDevice, vnDeviceFroms, vn);
        log.info("{}", vnDeviceFromAlls);
        log.info("{}", edgeDevice);
        // Maps VLAN to segment id. If two segments share a VLAN, the one iterated last wins.
        Map<Integer, String> vlanSegMap = new HashMap<>();
        for (Map.Entry<String, Segment> entry : segmentMap.entrySet()) {
            vlanSegMap.put(entry.getValue().getVlan(), entry.getKey());
        }
        List<VNDeviceEntity> vnDevices = new ArrayList<>();
        Set<String> edgeVlan = new HashSet<>();
        for (VNDeviceFromEntity vnDeviceFromEntity : vnDeviceFromAlls) {
            for (Integer vlan : vnDeviceFromEntity.getVlans()) {
                // The key is the device id joined with the VLAN text, so each device gets one row
                // per VLAN even when several source rows list it.
                String key = vnDeviceFromEntity.getDeviceId() + vlan;
                if (!edgeVlan.add(key)) {
                    continue;
                }
                // The segment id is null when the VLAN belongs to no segment of this subnet.
                vnDevices.add(new VNDeviceEntity(vnDeviceFromEntity.getDeviceId(),
                        null, vlanSegMap.get(vlan), vlan, vn.getVnId()));
            }
        }
        log.info("{}", oldDevices);
        log.info("{}", edgeVlan);
        // Stored rows of devices that were recomputed are replaced. Rows of other devices are
        // kept, so ports outside the edge lists survive.
        vnDevices.addAll(oldDevices.stream().filter(vd -> !edgeDevice.contains(vd.getDeviceId()))
                .collect(Collectors.toList()));
        log.info("{}", vnDevices);
        return vnDevices;
    }

    /**
     * Merges freshly computed edge-source rows with the stored ones for the same edge devices.
     * Stored rows whose source device appears in the new results are deleted, and new rows with an
     * edge device and at least one VLAN are saved. It returns the remaining stored rows plus the
     * saved rows.
     */
    private List<VNDeviceFromEntity> saveVNDeviceFromEntity(String gid, Set<String> edgeDevice,
            List<VNDeviceFromEntity> vnDeviceFroms, VirtualNetWork vn)
            throws BaseException {
        Set<String> accDevice = vnDeviceFroms.stream().map(vfd -> vfd.getFromDeviceId()).distinct()
                .collect(Collectors.toSet());
        VNDeviceFromDao vnDeviceFromDao = new VNDeviceFromDao(gid);
        // Rows without an edge device are used only to look up stored rows by their source device.
        // Those stored rows name further edge devices to include.
        List<VNDeviceFromEntity> vnDeviceFromDels = vnDeviceFromDao.queryByFDeviceIds(vnDeviceFroms.stream()
                .filter(vd -> vd.getDeviceId() == null)
                .map(VNDeviceFromEntity::getFromDeviceId).collect(Collectors.toList()), vn.getVnId());
        //补充已记录的、关联这些源设备的边缘设备
        edgeDevice.addAll(Optional.ofNullable(vnDeviceFromDels).map(vd -> vd.stream()
                .map(VNDeviceFromEntity::getDeviceId).distinct().collect(Collectors.toList()))
                .orElseGet(ArrayList::new));
        List<VNDeviceFromEntity> vnDeviceFromOlds = Optional.ofNullable(
                vnDeviceFromDao.queryByDeviceIds(edgeDevice, vn.getVnId())).orElseGet(ArrayList::new);
        List<String> toDeleteIds = new ArrayList<>();
        List<VNDeviceFromEntity> otherVnDeviceFroms = new ArrayList<>();
        for (VNDeviceFromEntity vnDeviceFromEntity : vnDeviceFromOlds) {
            // 源设备在本次结果中的旧记录需要删除
            if (accDevice.contains(vnDeviceFromEntity.getFromDeviceId())) {
                toDeleteIds.add(vnDeviceFromEntity.getId());
            } else {
                otherVnDeviceFroms.add(vnDeviceFromEntity);
            }
        }
        // 过滤一下再存，去掉无边缘设备或无vlan的记录
        List<VNDeviceFromEntity> saveVnDeviceFroms = vnDeviceFroms.stream()
                .filter(vf -> vf.getDeviceId() != null && !vf.getVlans().isEmpty())
                .collect(Collectors.toList());
        otherVnDeviceFroms.addAll(saveVnDeviceFroms);
        // The old rows are deleted first and the new rows saved after.
        vnDeviceFromDao.deleteByIds(toDeleteIds);
        vnDeviceFromDao.save(saveVnDeviceFroms);
        return otherVnDeviceFroms;
    }
}
