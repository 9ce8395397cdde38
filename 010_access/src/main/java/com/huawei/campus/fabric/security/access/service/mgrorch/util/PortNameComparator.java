/*
 * Orders access ports by their port names by delegating to PortNameSortUtil.compare, and is
 * Serializable so that collections sorted with it can be serialized.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 端口名称排序
 */
public class PortNameComparator implements Comparator<AccessPortEntity>, Serializable {
    private static final long serialVersionUID = 1L;

    @Override
    public int compare(AccessPortEntity o1, AccessPortEntity o2) {
        return PortNameSortUtil.compare(o1.getAccPortName(), o2.getAccPortName());
    }
}
