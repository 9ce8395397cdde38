/*
 * Keeps the usingBySvc flag and the CANNOT_REMOVE_STACK_MEMBER references of stack member devices
 * in line with which member slots carry ports used by fabric services. updateStackMemberRefInfo
 * picks the stack devices out of the given IDs, takes a per-fabric advisory lock, and calls
 * collectUsingMemberDev. That method asks every registered IFabricDeviceUsedCallback for the ports
 * in use on each stack, then maps physical port names to slot IDs and slot IDs to member device
 * IDs. updateFabricRefInfo2DB then narrows the add and delete sets to members whose stored flag
 * changes and saves the flag. Only after that are references created and deleted for the narrowed
 * sets.
 */
package com.huawei.campus.fabric.fabricmanager.service.impl;

import com.huawei.campus.fabric.common.util.CommonNumUtil;
import com.huawei.campus.fabric.common.util.reference.ReferenceUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.AdvisoryLockType;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceUsedCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricStackDeviceService;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ReferenceType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricReferenceUtil;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.DevPortQuerier;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.campus.networkresource.client.model.StackMember;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * IFabricStackDeviceService实现类
 **/
@Service
public final class FabricStackDeviceServiceImpl implements IFabricStackDeviceService {
    private static final Logger log = LoggerFactory.getLogger(FabricStackDeviceServiceImpl.class);

    private FabricStackDeviceServiceImpl() {
    }

    /**
     * Takes the text before the first "/" and removes everything up to the last non-digit that is
     * followed by digits, leaving the trailing number as the slot. For example, "GE2/0/1" gives
     * "GE2" and then "2". A name without "/" gives null.
     */
    private static String getPortBelongingSlot(String portName) {
        String[] tmpStr = portName.split("/");
        if (1 < tmpStr.length) {
            return tmpStr[0].replaceAll(".*[^\\d](?=(\\d+))", "");
        }
        return null;
    }

    @Override
    public void updateStackMemberRefInfo(List<String> devLst, String gid) throws BaseException {
        // Returns with nothing changed when the input is empty, when no IDs are found in the
        // device table, or when none of the found devices is a stack device.
        if (CollectionUtil.isCollectionEmpty(devLst)) {
            return;
        }
        FabricDeviceDao devDao = new FabricDeviceDao(gid);
        List<FabricDeviceEntity> devEntityLst = devDao.queryByIds(devLst.stream().collect(Collectors.toSet()));
        if (CollectionUtil.isCollectionEmpty(devEntityLst)) {
            return;
        }
        List<String> stackDevIdLst = new ArrayList<>();
        String fabricId = null;
        // Skips entries with no fabric ID or stack type. fabricId ends up as the fabric of the
        // last stack device found, and every stack device is then handled under that one fabric.
        for (FabricDeviceEntity fabricDeviceEntity : devEntityLst) {
            if (null == fabricDeviceEntity.getFabricId() || null == fabricDeviceEntity.getStackType()) {
                continue;
            }
            if (StackDeviceType.STACKDEVICE.getIntValue() == fabricDeviceEntity.getStackType()) {
                fabricId = fabricDeviceEntity.getFabricId();
                stackDevIdLst.add(fabricDeviceEntity.getId());
            }
        }
        if (CollectionUtil.isCollectionEmpty(stackDevIdLst)) {
            return;
        }
        log.info("Begin to update stack member reference info 4 {}", stackDevIdLst);
        if (null == fabricId) {
            return;
        }
        // Takes the FABRIC_MANAGER advisory lock, keyed by the fabric ID's hash, before usage is
        // read and flags are written.
        devDao.getAdvisoryLock(AdvisoryLockType.FABRIC_MANAGER.getValue(), fabricId.hashCode());
        Set<String> dev2AddRefLst = new HashSet<>();
        Set<String> dev2DelRefLst = new HashSet<>();
        collectUsingMemberDev(stackDevIdLst, gid, dev2AddRefLst, dev2DelRefLst, fabricId);
        // The sets passed in here have already been narrowed in place by updateFabricRefInfo2DB,
        // so a reference is only added or removed for members whose flag just changed.
        ReferenceUtil.createReference(FabricReferenceUtil.buildDeviceReferenceInfoDtos(dev2AddRefLst,
            Arrays.asList(ReferenceType.CANNOT_REMOVE_STACK_MEMBER)), fabricId, gid);
        ReferenceUtil.deleteReference(FabricReferenceUtil.buildDeviceReferenceConditionDtos(dev2DelRefLst),
            fabricId, gid);
    }

    /**
     * 从Fabric业务获取需要增加引用和需要删除引用的堆叠成员设备
     *
     * @param stackDevIdLst 堆叠设备ID列表
     * @param gid gid
     * @param dev2AddRefLst 需要增加引用的堆叠成员设备
     * @param dev2DelRefLst 需要删除引用的堆叠成员设备
     * @param fabricId Fabric ID
     * @throws BaseException 查询异常
     */
    public void collectUsingMemberDev(List<String> stackDevIdLst, String gid, Set<String> dev2AddRefLst,
        Set<String> dev2DelRefLst, String fabricId) throws BaseException {
        // Access ports of the stack devices, fetched with the ALLUSEFULLINK filter and keyed by
        // stack device ID.
        Map<String, AccessDeviceInfo> accessInfos = new HashMap<>();
        accessInfos.putAll(DevPortQuerier.queryAccessPorts(fabricId, stackDevIdLst, FilterModelType.ALLUSEFULLINK));
        List<DeviceStacks> stackDetailInfo = DeviceServiceService.syncStack(stackDevIdLst, true);
        // Keyed by stack ID. Collectors.toMap throws IllegalStateException if a stack ID appears
        // twice, and the same holds for a repeated slot ID in the member map below.
        Map<String, List<StackMember>> stack2MemMap = stackDetailInfo.stream().collect(
            Collectors.toMap(DeviceStacks::getId, DeviceStacks::getStackMembers));
        for (Map.Entry<String, List<StackMember>> dev : stack2MemMap.entrySet()) {
            Map<Integer, String> slot2MemMap = dev.getValue().stream().collect(
                Collectors.toMap(StackMember::getSlotId, StackMember::getDeviceId));
            Set<String> portLst = new HashSet<>();
            for (IFabricDeviceUsedCallback callback : FabricDeviceServiceImpl.getFabricDeviceUsedCallbackList()) {
                portLst.addAll(callback.queryAllUsingPortByDevice(dev.getKey(), gid));
            }
            // A stack with no used port releases all of its members: every member ID goes into the
            // delete set.
            if (CollectionUtil.isCollectionEmpty(portLst)) {
                dev2DelRefLst.addAll(slot2MemMap.values());
                continue;
            }
            // A stack that has used ports but no access-port info is skipped, and neither set
            // changes for its members.
            if (!accessInfos.containsKey(dev.getKey())) {
                continue;
            }
            // Example: used ports "GE1/0/1" and "GE2/0/3" on a stack whose slots 1, 2 and 3 belong
            // to members A, B and C put A and B in the add set and C in the delete set.
            Set<String> slotUsingLst = getPortBelongingSlots(portLst, accessInfos.get(dev.getKey()));
            dev2AddRefLst.addAll(slotUsingLst.stream().map(slot -> slot2MemMap.get(Integer.parseInt(slot)))
                .collect(Collectors.toSet()));
            dev2DelRefLst.addAll(slot2MemMap.entrySet().stream()
                .filter(entry -> !slotUsingLst.contains(entry.getKey().toString()))
                .map(entry -> entry.getValue())
                .collect(Collectors.toSet()));
        }
        // Both sets are narrowed in place here, and the caller reads them after this returns.
        updateFabricRefInfo2DB(dev2AddRefLst, dev2DelRefLst, gid);
    }

    /**
     * For each member found in the device table: if the flag is already set, it is dropped from
     * the add set and cleared when also in the delete set. If the flag is not set, it is dropped
     * from the delete set and set when in the add set. IDs missing from the table stay in both
     * sets. Every loaded entity is written back, changed or not.
     */
    private void updateFabricRefInfo2DB(Set<String> dev2AddRefLst, Set<String> dev2DelRefLst, String gid)
        throws BaseException {
        Set<String> allMemberLst = new HashSet<>();
        allMemberLst.addAll(dev2AddRefLst);
        allMemberLst.addAll(dev2DelRefLst);
        FabricDeviceDao devDao = new FabricDeviceDao(gid);
        List<FabricDeviceEntity> devEntityLst = devDao.queryByIds(allMemberLst);
        Map<String, FabricDeviceEntity> id2EntityMap = new HashMap<>();
        for (FabricDeviceEntity entity : devEntityLst) {
            id2EntityMap.put(entity.getId(), entity);
        }
        for (Map.Entry<String, FabricDeviceEntity> dev : id2EntityMap.entrySet()) {
            if (dev.getValue().isUsingBySvc()) {
                dev2AddRefLst.remove(dev.getKey());
                if (dev2DelRefLst.contains(dev.getKey())) {
                    dev.getValue().setUsingBySvc(false);
                }
                continue;
            }
            dev2DelRefLst.remove(dev.getKey());
            if (dev2AddRefLst.contains(dev.getKey())) {
                dev.getValue().setUsingBySvc(true);
            }
        }
        devDao.update(devEntityLst);
        log.info("Dev 2 create ref is {}. Dev 2 delete ref is {}.", dev2AddRefLst, dev2DelRefLst);
    }

    /**
     * Only used ports whose names match a non-Eth-Trunk port of the access info count, and only
     * slots that parse as integers are kept.
     */
    private Set<String> getPortBelongingSlots(Set<String> portLst, AccessDeviceInfo devInfo) {
        Set<String> allSlotLst = new HashSet<>();
        List<String> phyPortLst = devInfo.getPorts().stream()
            .filter(port -> !port.ifPortEthTrunk())
            .map(DevPortInfo::getName)
            .collect(Collectors.toList());
        for (String port : portLst) {
            if (phyPortLst.contains(port)) {
                String tmpSlot = getPortBelongingSlot(port);
                if (CommonNumUtil.isIntNumber(tmpSlot)) {
                    allSlotLst.add(tmpSlot);
                }
            }
        }
        return allSlotLst;
    }
}
