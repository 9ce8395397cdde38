/*
 * Narrows device port lists by removing ports that are already occupied. Service-used ports come
 * from IDevicePortCallback instances kept per ServiceType in a static map that addCallback fills.
 * Stack ports come from the stack-interface SPI, checked against the fabric-device-used callbacks.
 * Fabric link ports are the link endpoints whose peer device is in a given set.
 * filterPortWithPagination then slices a port list into one page of DevicePortDto. A callback must
 * be registered for a type before that type is filtered.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.util;

import com.huawei.campus.common.util.data.DataListDto;
import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.common.util.pagination.PaginationQryUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.dao.impl.FabricDeviceDao;
import com.huawei.campus.fabric.fabricmanager.model.service.api.IFabricDeviceUsedCallback;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.StackDeviceType;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricUsingPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.api.IDevicePortCallback;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.ServiceType;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoInterfaceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.dto.DevicePortDto;
import com.huawei.campus.fabric.fabricmanager.service.impl.FabricDeviceServiceImpl;
import com.huawei.campus.fabric.spi.deviceinterfaceconfigspi.DeviceInterfaceConfigSpi;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备端口过滤工具.
 *
 */
public final class DevPortFilter {
    private static final Logger log = LoggerFactory.getLogger(DevPortFilter.class);
    /**
     * Static registry shared by all callers, holding one callback per service type.
     */
    private static final Map<ServiceType, IDevicePortCallback> DEV_PORT_CALLBACKS = new HashMap<>();

    /**
     * 禁用默认构造函数.
     */
    private DevPortFilter() {
    }

    /**
     * 添加回调函数.
     *
     * @param type 业务类型
     * @param callback 回调函数
     */
    public static void addCallback(ServiceType type, IDevicePortCallback callback) {
        IDevicePortCallback devicePortCallback = DEV_PORT_CALLBACKS.get(type);
        // Only the first callback registered for a type is kept, and later registrations for that
        // type are silently ignored.
        if (null == devicePortCallback) {
            DEV_PORT_CALLBACKS.put(type, callback);
        }
    }

    /**
     * 查询设备上已经被指定业务使用的端口，并从当前可用端口中过滤掉.
     *
     * @param gid 网络id.
     * @param deviceId 查询端口的设备.
     * @param portLst 当前可用端口..
     * @param types 需要过滤的业务类型，为空表示不做过滤.
     * @return 可用端口列表.
     * @throws BaseException 异常.
     */
    public static List<DevPortInfo> filterServiceUsedPort(String gid, String deviceId, List<DevPortInfo> portLst,
        List<Integer> types)
        throws BaseException {
        // An empty type list or port list returns portLst itself, not a copy.
        if (CollectionUtil.isCollectionEmpty(types) || CollectionUtil.isCollectionEmpty(portLst)) {
            log.warn("No service need to filter.");
            return portLst;
        }
        List<ServiceType> serviceTypes = types.stream().map(type -> ServiceType.forValue(type))
            .collect(Collectors.toList());
        // The query passes null as gid, so the callbacks see only deviceId, whatever gid the
        // caller gave.
        Set<String> usedPorts = queryAllUsingPortByDevice(null, deviceId, serviceTypes);
        log.info("All used ports = {}, deviceId = {}, filterTypes = {}", usedPorts, deviceId, serviceTypes);
        // Matching is by port name, and the result is a new list. Example: ports P1 and P2 with a
        // used set of {P2} leaves [P1].
        return portLst.stream().filter(port -> !usedPorts.contains(port.getName())).collect(Collectors.toList());
    }

    /**
     * 查询设备上被指定业务占用的端口.
     *
     * @param gid 网络ID.
     * @param deviceId 查询的设备ID.
     * @param types 业务类型.
     * @return 被占用的接口列表.
     */
    public static Set<String> queryAllUsingPortByDevice(String gid, String deviceId, List<ServiceType> types)
        throws BaseException {
        // Union over all types in a HashSet, so a port used by several services appears once.
        Set<String> qryResult = new HashSet<>();
        for (ServiceType type : types) {
            qryResult.addAll(DEV_PORT_CALLBACKS.get(type).queryUsedDevicePorts(gid, deviceId));
        }
        return qryResult;
    }

    /**
     * 根据可用接口报文，过滤掉未被使用的堆叠口.
     *
     * @param devId 需要过滤的设备ID.
     * @param origPortList 原始接口列表.
     * @return 新的接口列表.
     */
    public static List<TopoInterfaceInfo> filterOutStackPort(String devId, List<TopoInterfaceInfo> origPortList) {
        try {
            // Only devices whose stackType equals STACKDEVICE are filtered. A device that is not
            // found, or any other stack type, returns origPortList unchanged.
            FabricDeviceEntity dev = new FabricDeviceDao().queryById(devId);
            if (dev == null || StackDeviceType.STACKDEVICE.getIntValue() != dev.getStackType()) {
                return origPortList;
            }
            List<String> stackPorts = DeviceInterfaceConfigSpi.getStackInterface(devId, dev.getTenantId());
            List<FabricUsingPortInfo> usedStackPort = new ArrayList<>();
            // Each registered fabric-device-used callback reports which of these stack ports it
            // uses, and the reports are merged.
            for (IFabricDeviceUsedCallback callback : FabricDeviceServiceImpl.getFabricDeviceUsedCallbackList()) {
                usedStackPort.addAll(callback.checkIfFabricDevPortInUse(devId, stackPorts));
            }
            Set<String> usedPorts = usedStackPort.stream().flatMap(portInfo -> portInfo.getPortLst().stream())
                .collect(Collectors.toSet());
            log.info("Stack port in using :{}", usedPorts);
            // Only stack ports that no callback claims are removed, and non-stack ports always
            // stay. Example: stack ports {S1, S2} with S1 in use removes S2 and keeps S1.
            Set<String> unUsedPorts = stackPorts.stream().filter(port -> !usedPorts.contains(port))
                .collect(Collectors.toSet());
            return origPortList.stream()
                .filter(port -> !unUsedPorts.contains(port.getInterfaceName()))
                .collect(Collectors.toList());
        } catch (BaseException e) {
            // A BaseException from the DAO, the SPI or a callback falls back to the unfiltered
            // list, so the port query still returns.
            log.error("Service abnormal.", e);
            return origPortList;
        }
    }

    /**
     * 通过Fabric下所有可用链路上的端口，过滤掉该部分端口.
     *
     * @param portLst 待过滤的端口.
     * @param dev2LinkMap 所有需要过滤的设备FabricLink信息.
     * @param filterLinkNodes 所有Fabric内的设备IDList.
     */
    public static void filterOutLinkPort(
        Map<String, List<DevPortInfo>> portLst,
        Map<String, List<TopoLinkInfo>> dev2LinkMap,
        Set<String> filterLinkNodes) {
        // Ports are removed in place with removeIf, so every list in portLst must be modifiable. A
        // device with no entry in dev2LinkMap loses nothing.
        for (Entry<String, List<DevPortInfo>> entry : portLst.entrySet()) {
            Set<String> linkPorts = getLinkPortInFabric(entry.getKey(), dev2LinkMap.get(entry.getKey()),
                filterLinkNodes);
            entry.getValue().removeIf(port -> linkPorts.contains(port.getName()));
        }
    }

    /**
     * Maps each of devId's link endpoints to the device at the other end, then keeps the endpoint
     * names whose peer is in filterLinkNodes.
     */
    private static Set<String> getLinkPortInFabric(String devId, List<TopoLinkInfo> origLinks,
        Set<String> filterLinkNodes) {
        if (CollectionUtil.isCollectionEmpty(origLinks)) {
            return new HashSet<>();
        }
        Map<String, String> linkPort2PeerDevMap = new HashMap<>(origLinks.size());
        for (TopoLinkInfo link : origLinks) {
            // When devId is not the left side, the right side is taken as local. Two links on the
            // same local port collapse into one entry, and the last one wins.
            if (StringUtil.equal(devId, link.getLeftResourceId())) {
                linkPort2PeerDevMap.put(link.getLeftLtpName(), link.getRightResourceId());
            } else {
                linkPort2PeerDevMap.put(link.getRightLtpName(), link.getLeftResourceId());
            }
        }
        // Example: a link with left d1/P1 and right d2, queried for d1 with filterLinkNodes {d2},
        // yields {P1}. With {d3} it yields an empty set.
        return linkPort2PeerDevMap.entrySet().stream()
            .filter(entry -> filterLinkNodes.contains(entry.getValue()))
            .map(Entry::getKey)
            .collect(Collectors.toSet());
    }

    /**
     * 对设备接口进行分页查询.
     * 注意：这里进行数据类的拷贝.
     *
     * @param portList 原始端口列表.
     * @param paginationParams 分页参数.
     * @return 查询结果.
     */
    public static DataListDto<DevicePortDto> filterPortWithPagination(
        List<DevPortInfo> portList,
        PaginationParamsDto paginationParams) {
        DataListDto<DevicePortDto> devicePortsOutDto = new DataListDto<>();
        devicePortsOutDto.setPageIndex(paginationParams.getPageIndex());
        devicePortsOutDto.setPageSize(paginationParams.getPageSize());
        // Page index and size are echoed back even here. An empty input gives a null dataList and
        // totalRecords 0, not an empty list.
        if (CollectionUtil.isCollectionEmpty(portList)) {
            devicePortsOutDto.setDataList(null);
            devicePortsOutDto.setTotalRecords(0);
            return devicePortsOutDto;
        }
        // PaginationQryUtil selects the page slice, and each DevPortInfo is copied into a new
        // DevicePortDto. totalRecords is the full unpaged count, e.g. 45 ports with a page size of
        // 20 report 45.
        List<DevicePortDto> portDtoList = PaginationQryUtil.filterByPagination(paginationParams, portList).stream()
            .map(DevicePortDto::new)
            .collect(Collectors.toList());
        devicePortsOutDto.setDataList(portDtoList);
        devicePortsOutDto.setTotalRecords(portList.size());
        return devicePortsOutDto;
    }
}
