/*
 * Coordinates link and port queries for topology services. LinkPortSpiQuerier fetches raw links
 * and ports, DevLinkFilter normalises the links, and DevPortFilter removes occupied ports. For a
 * single device, getPortList runs in a fixed order: fetch by keyword, drop service-used ports,
 * drop intra-fabric link ports when the type is "part", then sort with InterfaceNameComparator.
 * Link results can be grouped through DevLinkFilter.collectLinksByDev, and getLinksFilterByPeer
 * also restricts links to a set of allowed end devices.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.util;

import com.huawei.campus.fabric.common.util.pagination.PaginationParamsDto;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricBaseEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DevPortInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoInterfaceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.service.util.fabric.FabricDeviceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 端口链路过滤中间层调度.
 * 主要服务于中间层接口间的数据调度以及数据复杂过滤调用.
 *
 */
public final class LinkPortBatchQuerier {
    private static final Logger log = LoggerFactory.getLogger(LinkPortBatchQuerier.class);

    private LinkPortBatchQuerier() {
    }

    /**
     * 获取指定设备的拓扑链路关系并进行过滤.
     *
     * @param deviceIds 需要获取拓扑的设备id列表.
     * @return 去噪后的拓扑链路关系.
     */
    public static List<TopoLinkInfo> getAllLinks(Collection<String> deviceIds) {
        // Display links go through getLinksForTopoDisplay, while getValidLinks below uses
        // DevLinkFilter.getValidLinks on the same raw query.
        List<TopoLinkInfo> linkInfos = LinkPortSpiQuerier.getLinkList(deviceIds);
        // 对此链路序列进行规范
        return DevLinkFilter.getLinksForTopoDisplay(linkInfos);
    }

    /**
     * 获取内部使用链路.
     *
     * @param deviceIds 设备ID列表.
     * @return 链路列表.
     */
    public static List<TopoLinkInfo> getValidLinks(List<String> deviceIds) {
        List<TopoLinkInfo> origLinkInfo = LinkPortSpiQuerier.getLinkList(deviceIds);
        // 对此链路序列进行规范
        return DevLinkFilter.getValidLinks(origLinkInfo);
    }

    /**
     * 按照设备维度进行获取链路信息并进行过滤.
     *
     * @param deviceIds 设备ID列表
     * @return 链路分组列表.
     */
    public static Map<String, List<TopoLinkInfo>> getValidLinksGrpByDev(List<String> deviceIds) {
        return DevLinkFilter.collectLinksByDev(getValidLinks(deviceIds));
    }

    /**
     * 通过查询设备的所有链路，过滤出其中两端均在指定设备集合内的链路.
     *
     * @param deviceIds 需要查询的设备.
     * @param allInvolvedDevs 链路两端允许的设备集合.
     * @return 过滤后的链路信息合集.
     */
    public static Map<String, List<TopoLinkInfo>> getLinksFilterByPeer(Collection<String> deviceIds,
        Set<String> allInvolvedDevs) {
        // A link is kept only when both of its ends are in allInvolvedDevs, and the kept links are
        // then grouped.
        Map<String, List<TopoLinkInfo>> allDevLinks = DevLinkFilter.collectLinksByDev(
            getValidLinks(new ArrayList<>(deviceIds)).stream()
                .filter(
                    link -> allInvolvedDevs.contains(link.getLeftResourceId())
                        && allInvolvedDevs.contains(link.getRightResourceId()))
                .collect(Collectors.toList()));
        // Groups for devices outside deviceIds are dropped. Each requested device without a link
        // then gets an immutable empty list, so every requested ID ends up as a key.
        allDevLinks.entrySet().removeIf(entry -> !deviceIds.contains(entry.getKey()));
        deviceIds.stream().filter(key -> !allDevLinks.containsKey(key)).forEach(
            dev -> allDevLinks.put(dev, Collections.emptyList()));
        return allDevLinks;
    }

    /**
     * 获取设备上没有被占用的端口.
     *
     * @param fabricId 设备所属Fabric. 用于进行Fabric域内设备间互联接口过滤.
     * @param devId 需要查询端口的设备ID.
     * @param uriParametersDto 所有的查询参数.
     * @return 接口有序的端口列表.
     * @throws BaseException 异常处理.
     */
    public static List<DevPortInfo> getPortList(
        String fabricId,
        String devId,
        PaginationParamsDto uriParametersDto) throws BaseException {
        // The request keyword narrows the SPI interface query, and each TopoInterfaceInfo is
        // wrapped in a DevPortInfo.
        List<DevPortInfo> portLst = LinkPortSpiQuerier
            .getPortList(devId, uriParametersDto.getKeyWord()).stream()
            .map(DevPortInfo::new).collect(Collectors.toList());
        // 第一步过滤掉设备上被业务使用的端口
        List<DevPortInfo> filterPorts = DevPortFilter
            .filterServiceUsedPort(null, devId, portLst, uriParametersDto.getServiceFilter());
        // The one-entry map exists because filterOutLinkPort works on device-to-ports maps. It
        // holds the same list object as filterPorts, so ports removed there also disappear from
        // the list that gets sorted and returned.
        Map<String, List<DevPortInfo>> devPorts = new HashMap<>();
        devPorts.put(devId, filterPorts);
        // 查询Fabric域内部组网时，需要二次过滤域内组网互联端口
        if ("part".equals(uriParametersDto.getType())) {
            filterOutLinkPort(devPorts, fabricId);
        }
        // 第三步对端口进行排序
        filterPorts.sort(new InterfaceNameComparator());
        return filterPorts;
    }

    /**
     * 根据设备ID进行端口查询.
     *
     * @param devList 查询的设备ID列表.
     * @return 端口列表.
     */
    public static Map<String, List<TopoInterfaceInfo>> getPortList(List<String> devList) {
        Map<String, List<TopoInterfaceInfo>> dev2PortLst = new HashMap<>();
        // No keyword is passed, and each device triggers its own SPI port and relation queries.
        devList.forEach(devId -> dev2PortLst.put(devId, LinkPortSpiQuerier.getPortList(devId, null)));
        return dev2PortLst;
    }

    /**
     * 过滤掉当前Fabric域内设备间互联链路上的端口.
     *
     * @param dev2PortLst 当前所有端口.
     * @param fabricId 设备所属Fabric的ID.
     * @throws BaseException 异常处理.
     */
    public static void filterOutLinkPort(Map<String, List<DevPortInfo>> dev2PortLst, String fabricId)
        throws BaseException {
        // Links are looked up for every device in dev2PortLst. The fabric membership check covers
        // every key of the link grouping, and only IDs confirmed to be in fabricId count as peers
        // whose link ports are removed.
        Map<String, List<TopoLinkInfo>> dev2LinkMap =
            getValidLinksGrpByDev(new ArrayList<>(dev2PortLst.keySet()));
        Set<String> allLinkNodes =
            FabricDeviceUtil.queryDevsInFabric(fabricId, new ArrayList<>(dev2LinkMap.keySet()))
                .stream().map(FabricBaseEntity::getId).collect(Collectors.toSet());
        DevPortFilter.filterOutLinkPort(dev2PortLst, dev2LinkMap, allLinkNodes);
    }
}
