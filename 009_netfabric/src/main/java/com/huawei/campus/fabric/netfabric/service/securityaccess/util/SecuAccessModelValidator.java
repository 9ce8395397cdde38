/*
 * Pure predicates over a SecurityAccessLink or an interface DAO record, with no side effects. Each
 * link check returns true when the relevant VLAN set is empty or the relevant part of the link is
 * absent or blank.
 */
package com.huawei.campus.fabric.netfabric.service.securityaccess.util;

import com.huawei.campus.fabric.netfabric.dao.securityaccess.entity.SecurityAccessInterfaceConfig;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.LinkType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.rev180226.SecurityAccessLink;

/**
 * 接入模型util
 */
public final class SecuAccessModelValidator {
    private SecuAccessModelValidator() {}

    /**
     * 校验控制上联接口是否需要配置allowVlan
     *
     * @param ctrlAllowVlans ctrlAllowVlans
     * @param link 接入点模型
     * @return 控制上联接口是否需要配置allowVlan
     */
    public static boolean checkCtrlAllowVlan(Set<Short> ctrlAllowVlans, SecurityAccessLink link) {
        // The checks short-circuit left to right. An empty set returns true before the link is
        // inspected, and a null contrlParam returns true before getDownPortName is called.
        // ctrlAllowVlans itself must be non-null.
        return ctrlAllowVlans.isEmpty() || null == link.getContrlParam() ||
            StringUtil.isStringEmpty(link.getContrlParam().getDownPortName());
    }

    /**
     * 校验业务上联接口是否需要配置allowVlan
     *
     * @param accAllowVlan accAllowVlan
     * @param link 接入点模型
     * @return 业务上联接口是否需要配置allowVlan
     */
    public static boolean checkAccessAllowVlan(Set<Short> accAllowVlan, SecurityAccessLink link) {
        // Requires link.getAccessParam() to be non-null, because the port name is read from it
        // directly. The method returns true when the set is empty or the up port name is empty.
        return accAllowVlan.isEmpty() || StringUtil.isStringEmpty(link.getAccessParam().getUpPortName());
    }

    /**
     * 校验业务透传接口是否需要配置allowVlan
     *
     * @param link 接入点模型
     * @return 业务透传接口是否需要配置allowVlan
     */
    public static boolean checkTrnsptAllowVlan(SecurityAccessLink link) {
        // Returns true for a missing transparent-transmission param or one whose node collection
        // is empty; the null check guards the getTrnsptNodes call.
        return link.getTrnsptParam() == null || CollectionUtil.isCollectionEmpty(link.getTrnsptParam().getTrnsptNodes());
    }

    /**
     * 校验控制透传接口是否需要配置allowVlan
     *
     * @param link 接入点模型
     * @return 控制透传接口是否需要配置allowVlan
     */
    public static boolean checkCtrlTrnsptAllowVlan(SecurityAccessLink link) {
        // This is the same rule as the previous check, applied to the control
        // transparent-transmission param.
        return link.getContrlTrnsptParam() == null ||
            CollectionUtil.isCollectionEmpty(link.getContrlTrnsptParam().getTrnsptNodes());
    }

    /**
     * 校验控制透传接口是否需要配置allowVlan
     *
     * @param interfaceEntity 设备层dao对象
     * @return 控制透传接口是否需要配置allowVlan
     */
    public static boolean checkCtrlTrnsptAllowVlan(SecurityAccessInterfaceConfig interfaceEntity) {
        // Because && binds tighter than ||, this reads as "linkType null, or (Etrunk and allowVlan
        // null)". For example, Etrunk with an allowVlan set gives false, and a non-Etrunk type
        // with a null allowVlan also gives false.
        return interfaceEntity.getLinkType() == null ||
            interfaceEntity.getLinkType().intValue() == LinkType.Etrunk.getIntValue() &&
            interfaceEntity.getAllowVlan() == null;
    }
}
