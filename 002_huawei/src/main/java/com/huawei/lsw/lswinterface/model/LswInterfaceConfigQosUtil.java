/*
 * Copies QoS settings from a generated LswInterface data object onto an LswInterfaceConfig through
 * the single INS enum instance, which holds no state. setQosConfig maps the two boxed flags to
 * plain booleans, treating null as false. It converts each congestion-management item,
 * queue-shaping entry and interface-shaping entry into its model counterpart, keeping source
 * order.
 */
package com.huawei.lsw.lswinterface.model;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.CongestionMgrItem;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.InterfaceShaping;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface.QueueShaping;

/**
 * Qos configuration analysis tool
 *
 */
public enum LswInterfaceConfigQosUtil {

    // 单例
    INS;

    /**
     * 转换Qos配置
     *
     * @param lswInterface 接口参数
     * @param lswInterfaceConfig 接口配置参数
     */
    public void setQosConfig(final LswInterface lswInterface, final LswInterfaceConfig lswInterfaceConfig) {
        // 拥塞管理配置
        lswInterfaceConfig.setCongestionMgr(lswInterface.isCongestionMgr() != null && lswInterface.isCongestionMgr());

        // 拥塞管理详细配置
        if (!CollectionUtil.isCollectionEmpty(lswInterface.getCongestionMgrItem())) {
            // A fresh list replaces any earlier one, so repeated calls do not pile up entries.
            // When the source has no items, the target field is not touched, so a value set
            // earlier stays.
            lswInterfaceConfig.setCongestionMgrDetails(new ArrayList<>());
            for (CongestionMgrItem item : lswInterface.getCongestionMgrItem()) {
                CongestionMgrDetail detail = new CongestionMgrDetail(item);
                lswInterfaceConfig.getCongestionMgrDetails().add(detail);
            }
        }

        // 流量整形 配置
        lswInterfaceConfig.setTrafficShaping(lswInterface.isTrafficShaping() != null && lswInterface.isTrafficShaping());

        // 队列整形
        if (!CollectionUtil.isCollectionEmpty(lswInterface.getQueueShaping())) {
            // Same replace-then-fill pattern with one QueueShapingItem per QueueShaping; for
            // example, three source entries give a three-item list.
            lswInterfaceConfig.setQueueShaping(new ArrayList<>());
            for (QueueShaping shaping : lswInterface.getQueueShaping()) {
                QueueShapingItem item = new QueueShapingItem(shaping);
                lswInterfaceConfig.getQueueShaping().add(item);
            }
        }

        // 接口流量整形
        if (!CollectionUtil.isCollectionEmpty(lswInterface.getInterfaceShaping())) {
            // Each InterfaceShaping becomes an InterfaceShapingItem whose constructor copies
            // direction, cir and cbs.
            lswInterfaceConfig.setInterfaceShaping(new ArrayList<>());
            for (InterfaceShaping shaping : lswInterface.getInterfaceShaping()) {
                InterfaceShapingItem item = new InterfaceShapingItem(shaping);
                lswInterfaceConfig.getInterfaceShaping().add(item);
            }
        }
    }
}
