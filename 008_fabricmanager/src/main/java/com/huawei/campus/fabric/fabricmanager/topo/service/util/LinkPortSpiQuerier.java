/*
 * Reads links and interfaces through TopoManagerServiceSpi and converts them to topology models.
 * getLinkList de-duplicates device IDs and hands them to linkBatchQry in batches of 50.
 * linkBatchQry pages links 200 at a time, drops some links, fetches interface relations for all
 * end devices in batches of 50, and converts them with EsightLinkModelConventer. The merged result
 * is de-duplicated again. getPortList fetches one device's interfaces and relations, filters them
 * with EsightPortModelConvert, then applies DevPortFilter.filterOutStackPort.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.util;

import com.huawei.campus.fabric.common.util.pagination.PaginationQryUtil;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoInterfaceInfo;
import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.topo.service.common.TopoManagerServiceConstants;
import com.huawei.campus.fabric.spi.topomgr.TopoManagerServiceSpi;
import com.huawei.campus.fabricresources.esight.client.model.IfData;
import com.huawei.campus.fabricresources.esight.client.model.IfRelationModel;
import com.huawei.campus.fabricresources.esight.client.model.LinkModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 端口链路数据查询器.
 * 该类主要负责和底层交互，获取数据和转化模型.
 *
 */
public final class LinkPortSpiQuerier implements TopoManagerServiceConstants {
    private static final Logger log = LoggerFactory.getLogger(LinkPortSpiQuerier.class);

    private LinkPortSpiQuerier() {
    }

    private static List<TopoLinkInfo> linkBatchQry(List<String> devIds) {
        // Drops self-links, where both ends have the same NE DN, and links whose A or Z port name
        // starts with "Eth" (case-sensitive).
        List<LinkModel> links = getPagedLinkModel(devIds).stream()
            .filter(link -> !link.getANeDn().equals(link.getZNeDn()) && !link.getAPortName()
                .startsWith("Eth") && !link.getZPortName().startsWith("Eth")).collect(Collectors.toList());
        // Relations are fetched for both ends of each link, including peers outside devIds, so
        // parent lookups can resolve on either side.
        Set<String> devList = new HashSet<>();
        links.forEach(link -> {
            devList.add(link.getANeDn());
            devList.add(link.getZNeDn());
        });
        List<IfRelationModel> relModelLst = PaginationQryUtil
            .doPaginationQuery(new ArrayList<>(devList), 50,
                TopoManagerServiceSpi::getInterfaceRelation);
        return EsightLinkModelConventer.convertLinkInfoList(links, relModelLst);
    }

    /**
     * 获取设备上的接口信息，过滤掉成员口、管理口以及未被使用的堆叠口.
     *
     * @param devId 设备ID.
     * @param ifName 接口名称查询条件.
     * @return 接口列表.
     */
    public static List<TopoInterfaceInfo> getPortList(String devId, String ifName) {
        List<IfData> interfaceList = TopoManagerServiceSpi.getInterfaceList(devId, ifName);
        List<IfRelationModel> relationList = TopoManagerServiceSpi
            .getInterfaceRelation(Collections.singletonList(devId));
        // 第一步先把设备上所有的成员口以及管理口等信息进行过滤.
        List<TopoInterfaceInfo> origPortList =
            EsightPortModelConvert.convertInterfacesList(interfaceList, relationList);
        // 第二步过滤未被使用的堆叠口.
        return DevPortFilter.filterOutStackPort(devId, origPortList);
    }

    /**
     * 获取所有链路的连接关系,并去除重复链路.
     *
     * @param devIds 设备ID列表.
     * @return 去除重复链路的列表.
     */
    public static List<TopoLinkInfo> getLinkList(Collection<String> devIds) {
        if (CollectionUtil.isCollectionEmpty(devIds)) {
            return Collections.emptyList();
        }
        List<TopoLinkInfo> links =
            PaginationQryUtil.doPaginationQuery(devIds.stream().distinct().collect(Collectors.toList()),
                50, LinkPortSpiQuerier::linkBatchQry);
        // Different batches can return the same link, e.g. when its two ends fall in separate
        // batches. distinct relies on TopoLinkInfo equality to merge such copies.
        return links.stream().distinct().collect(Collectors.toList());
    }

    /**
     * 对数据进行分页查询并聚合.
     * 调用底层接口，通过分页，将一个大批的批量请求拆分为多个小的批量，并进行合并.
     *
     * @param qryDevs 需要查询的设备列表.
     * @return 链路模型的聚合列表.
     */
    private static List<LinkModel> getPagedLinkModel(List<String> qryDevs) {
        List<LinkModel> totalLinkModelList = new ArrayList<>();
        // Pages of 200 are requested at offset index, and the loop stops on an empty or short
        // page. Example: 450 links gives offsets 0, 200 and 400 returning 200, 200 and 50. Exactly
        // 400 links takes a third call at 400 that returns nothing.
        boolean isLastPage = false;
        int index = 0;
        while (!isLastPage) {
            List<LinkModel> linkModelList =
                TopoManagerServiceSpi.getLinkList(qryDevs, 200, null, null, index);
            totalLinkModelList.addAll(linkModelList);
            if (CollectionUtil.isCollectionEmpty(linkModelList) || linkModelList.size() != 200) {
                isLastPage = true;
                continue;
            }
            index += 200;
        }
        return totalLinkModelList;
    }
}
