/*
 * Turns IfData records into TopoInterfaceInfo. It keeps only Ethernet and Eth-Trunk interfaces
 * whose description is non-blank and matches neither a relation record's interface name nor the
 * collected management set.
 */
package com.huawei.campus.fabric.fabricmanager.topo.service.util;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.TopoInterfaceInfo;
import com.huawei.campus.fabricresources.esight.client.model.IfData;
import com.huawei.campus.fabricresources.esight.client.model.IfRelationModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.rdbms.util.StringUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * ESight对象转接口模型转换器.
 *
 */
public final class EsightPortModelConvert {
    private EsightPortModelConvert() {
    }

    /**
     * ESight对象转接口模型.
     *
     * @param ifDataList 接口对象列表.
     * @param relationList 关系对象列表.
     * @return 转换后的对象列表.
     */
    public static List<TopoInterfaceInfo> convertInterfacesList(
        List<IfData> ifDataList,
        List<IfRelationModel> relationList) {
        // Empty input returns an immutable empty list.
        if (CollectionUtil.isCollectionEmpty(ifDataList)) {
            return Collections.emptyList();
        }
        // relationList must be non-null here. Its interface names are compared against each IfData
        // description, not against any other field.
        Set<String> memberPorts = relationList.stream().map(IfRelationModel::getInterfaceName)
            .collect(Collectors.toSet());
        // Descriptions that start with "ethernet0", ignoring case, are gathered. The original
        // casing is kept for the exact-match exclusion later.
        Set<String> managementPorts = ifDataList.stream()
            .filter(
                ifInfo -> null != ifInfo.getIfDesc()
                    && (ifInfo.getIfDesc().toLowerCase(Locale.ENGLISH).startsWith("ethernet0")))
            .map(IfData::getIfDesc).collect(Collectors.toSet());
        // 管理口超过2个时不按管理口过滤.
        if (managementPorts.size() > 2) {
            // Example: two matches are both excluded; three matches clears the set, so none of
            // them is excluded.
            managementPorts.clear();
        }
        return ifDataList.stream()
            .filter(
                port -> ifPortDescValid(port.getIfDesc(), managementPorts, memberPorts)
                    && ifPortTypeValid(port.getIfType()))
            .map(TopoInterfaceInfo::new).collect(Collectors.toList());
    }

    /* 对接口描述进行校验，过滤掉管理口和AP成员口 */
    private static boolean ifPortDescValid(String ifDesc, Set<String> mgrPorts, Set<String> memberPorts) {
        return !StringUtil.isTrimStrEmpty(ifDesc)
            && !mgrPorts.contains(ifDesc)
            && !memberPorts.contains(ifDesc);
    }

    private static boolean ifPortTypeValid(IfData.IfTypeEnum ifType) {
        // Any other interface type, including null, is rejected.
        return IfData.IfTypeEnum.ETH_TRUNK.equals(ifType) || IfData.IfTypeEnum.ETHERNET.equals(ifType);
    }
}
