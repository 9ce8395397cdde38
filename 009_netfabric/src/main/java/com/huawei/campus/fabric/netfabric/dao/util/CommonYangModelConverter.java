/*
 * Maps values from the fabric's own models onto the enums of the device-facing vlannet and port
 * YANG models; any value it does not recognise falls back to one fixed default.
 */
package com.huawei.campus.fabric.netfabric.dao.util;

import com.huawei.campus.fabric.common.util.EOperType;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.vlannet.config.rev181027.OperationType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.ne.dal.port.rev160310.AccessType;

public final class CommonYangModelConverter {
    private CommonYangModelConverter() {
    }

    /**
     * 端口类型映射基础类接口的接入类型
     *
     * @param type L2Port端口对象的接入类型
     * @return 接入类型
     */
    public static AccessType parseAccessType(
            org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType type) {
        // Calling equals on the constant lets a null type fall through to Dot1q without an
        // exception, the same as an explicit Dot1q.
        if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType.Untag.equals(type)) {
            return AccessType.Untag;
        } else if (org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.vnet.rev181020.AccessType.Default.equals(type)) {
            return AccessType.Default;
        } else {
            return AccessType.Dot1q;
        }
    }

    /**
     * 操作类型转换最终下发接口的操作类型
     *
     * @param operType 操作类型
     * @return 操作类型
     */
    public static OperationType parseOperationType(EOperType operType) {
        // A null operType, or any constant other than CREATE and DELETE, maps to Update.
        if (EOperType.CREATE.equals(operType)) {
            return OperationType.Create;
        } else if (EOperType.DELETE.equals(operType)) {
            return OperationType.Delete;
        } else {
            return OperationType.Update;
        }
    }
}
