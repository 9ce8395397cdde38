/*
 * Builds access-port info for chosen devices of a fabric, keyed by device id. It resolves the
 * devices in the fabric, reads their ports from the device cache, and may strip link ports
 * according to the filter mode. The filters change dev2PortMap in place, so they must run before
 * the map is wrapped into AccessDeviceInfo objects.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.process;

import com.huawei.campus.fabric.fabricmanager.dao.cache.FabricDeviceCacheManager;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.AccessDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FilterModelType;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.DevPortFilter;
import com.huawei.campus.fabric.fabricmanager.topo.service.util.LinkPortBatchQuerier;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询设备端口
 *
 */
public final class DevPortQuerier {
    private static final Logger log = LoggerFactory.getLogger(DevPortQuerier.class);

    private DevPortQuerier() {}

    /**
     * 查询接入端口集合
     *
     * @param fabricId fabric id
     * @param deviceIds 设备id列表
     * @param filterOutModelType 端口过滤模式
     * @return 各设备的接入端口信息
     * @throws BaseException 异常
     */
    public static Map<String, AccessDeviceInfo> queryAccessPorts(String fabricId, List<String> deviceIds,
            FilterModelType filterOutModelType) throws BaseException {
        // Collectors.toMap throws IllegalStateException if two returned entities share an id.
        Map<String, FabricDeviceEntity> allDevMap = FabricDeviceUtil.queryDevsInFabric(fabricId, deviceIds).stream()
                .collect(Collectors.toMap(FabricBaseEntity::getId, dev -> dev));
        // Ports are read only for ids the fabric query returned, so requested ids outside the
        // fabric drop out here.
        Map<String, List<DevPortInfo>> dev2PortMap = FabricDeviceCacheManager.getDevPort(allDevMap.keySet());
        // An empty cache result returns an empty map without running any filter.
        if (CollectionUtil.isMapEmpty(dev2PortMap)) {
            return new HashMap<>();
        }
        log.info("Begin to query dev port with FilterModelType {}.", filterOutModelType);
        // Calling equals on the enum constants means a null mode matches no branch and every port
        // is kept.
        if (FilterModelType.ALLUSEFULLINK.equals(filterOutModelType)) {
            LinkPortBatchQuerier.filterOutLinkPort(dev2PortMap, fabricId);
        } else if (FilterModelType.UPLINK.equals(filterOutModelType)
                && allDevMap.values().stream().anyMatch(dev -> DeviceRoleEnum.EDGE.equals(dev.getRole()))) {
            // Uplink filtering starts when at least one queried device has the EDGE role, and then
            // covers every device in the map, not only edge ones.
            filterOutUpLinkPort(dev2PortMap, fabricId);
        }
        // Each remaining map entry becomes one AccessDeviceInfo, with its port list as left by the
        // chosen filter.
        return dev2PortMap.entrySet().stream().map(entry -> new AccessDeviceInfo(entry.getKey(), entry.getValue()))
                .collect(Collectors.toMap(AccessDeviceInfo::getDeviceId, Function.identity()));
    }

    private static void filterOutUpLinkPort(Map<String, List<DevPortInfo>> dev2PortMap, String fabricId)
            throws BaseException {
        // Valid links are grouped per device, but only for devices that actually have cached
        // ports.
        Map<String, List<TopoLinkInfo>> dev2LinkMap = LinkPortBatchQuerier
                .getValidLinksGrpByDev(new ArrayList<>(dev2PortMap.keySet()));
        // The fabric's L3 device ids are gathered into a set for the filter below; the second
        // argument is passed as null.
        Set<String> l3Devs = FabricDeviceUtil.getL3DeviceInFabric(fabricId, null).stream()
                .map(FabricBaseEntity::getId).collect(Collectors.toSet());
        // The filter writes into the caller's dev2PortMap, which is how its result reaches
        // queryAccessPorts.
        DevPortFilter.filterOutLinkPort(dev2PortMap, dev2LinkMap, l3Devs);
    }
}
