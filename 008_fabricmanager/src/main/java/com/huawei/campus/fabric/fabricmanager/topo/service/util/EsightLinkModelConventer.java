/*
 * Converts LinkModel records and aggregate-port IfRelationModel records into TopoLinkInfo objects.
 * The relation records become a lookup from "neDn#interfaceName" to the parent interface name, and
 * that lookup is passed to every TopoLinkInfo constructor. A link whose A-end system description
 * is recognised by APManager.isApDev is first rebuilt with its A and Z ends swapped, so that
 * device ends up on the Z side.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.util;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoLinkInfo;
import com.huawei.campus.fabric.fabricmanager.topo.service.process.APManager;
import com.huawei.campus.fabricresources.esight.client.model.IfRelationModel;
import com.huawei.campus.fabricresources.esight.client.model.LinkModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将ESight对象转换为内部的抽象对象.
 *
 */
public final class EsightLinkModelConventer {
    private EsightLinkModelConventer() {
    }

    /**
     * 根据ESight返回的原始对象转换为内部的链路对象.
     *
     * @param linkList ESight链路对象.
     * @param relationModelList ESight聚合口关系对象.
     * @return list 内部链路List对象.
     */
    public static List<TopoLinkInfo> convertLinkInfoList(
        List<LinkModel> linkList,
        List<IfRelationModel> relationModelList) {
        Map<String, String> relationMap = getRelationMap(relationModelList);
        List<TopoLinkInfo> linkInfoList = new ArrayList<>();
        // Produces exactly one TopoLinkInfo per LinkModel in input order, with none dropped.
        for (LinkModel linkModel : linkList) {
            if (APManager.isApDev(linkModel.getANeSysDesc())) {
                linkInfoList.add(new TopoLinkInfo(reverseLinkModel(linkModel), relationMap));
            } else {
                linkInfoList.add(new TopoLinkInfo(linkModel, relationMap));
            }
        }
        return linkInfoList;
    }

    private static Map<String, String> getRelationMap(List<IfRelationModel> relationModelList) {
        Map<String, String> relationMap = new HashMap<>();
        // An empty relation list gives an empty map, and the links are still converted.
        if (!CollectionUtil.isCollectionEmpty(relationModelList)) {
            for (IfRelationModel ifRelationModel : relationModelList) {
                // Example: neDn N1 with interface I1 gives the key "N1#I1". A later record with
                // the same key overwrites the earlier parent.
                String key = ifRelationModel.getNeDn() + '#' + ifRelationModel.getInterfaceName();
                relationMap.put(key, ifRelationModel.getParentInterfaceName());
            }
        }
        return relationMap;
    }

    /**
     * 转换链路对象时，将链路的两端节点进行翻转，构建一个新的链路对象返回.
     *
     * @param linkModel 原始链路对象.
     * @return 翻转后的新链路对象.
     */
    private static LinkModel reverseLinkModel(LinkModel linkModel) {
        // A new LinkModel is built, so the input record is left as it was. The link DN and name
        // carry over, and each of the seven A-side fields copied here trades places with its Z
        // counterpart.
        LinkModel newLinkModel = new LinkModel();
        newLinkModel.setLinkDn(linkModel.getLinkDn());
        newLinkModel.setLinkName(linkModel.getLinkName());
        newLinkModel.setANeDn(linkModel.getZNeDn());
        newLinkModel.setANeName(linkModel.getZNeName());
        newLinkModel.setAPortDn(linkModel.getZPortDn());
        newLinkModel.setAPortName(linkModel.getZPortName());
        newLinkModel.setANeSysDesc(linkModel.getZNeSysDesc());
        newLinkModel.setANeIp(linkModel.getZNeIp());
        newLinkModel.setANeMac(linkModel.getZNeMac());
        newLinkModel.setZNeDn(linkModel.getANeDn());
        newLinkModel.setZNeName(linkModel.getANeName());
        newLinkModel.setZNeMac(linkModel.getANeMac());
        newLinkModel.setZNeIp(linkModel.getANeIp());
        newLinkModel.setZPortDn(linkModel.getAPortDn());
        newLinkModel.setZPortName(linkModel.getAPortName());
        newLinkModel.setZNeSysDesc(linkModel.getANeSysDesc());
        // Link status is copied only when it is non-null; otherwise the new object's default is
        // left in place.
        if (null != linkModel.getLinkStatus()) {
            newLinkModel.setLinkStatus(linkModel.getLinkStatus());
        }
        return newLinkModel;
    }
}
