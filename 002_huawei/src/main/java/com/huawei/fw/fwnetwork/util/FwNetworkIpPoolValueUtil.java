/*
 * Flattens a list of IpPoolValues into their string values, keeping their order.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.IpPoolValues;

/**
 * 安全域ip pool 工具类
 */
public final class FwNetworkIpPoolValueUtil {

    private FwNetworkIpPoolValueUtil() {
    }

    /**
     * 将ipPoolValues转化为List<String>
     *
     * @param ipPoolValues ipPoolValueList
     * @return 返回转化为List<String>
     */
    public static List<String> convertIpPoolValuesToStr(List<IpPoolValues> ipPoolValues) {
        List<String> newIpPoolValues = new ArrayList<>();
        // Null or empty input gives a new empty mutable list, never null, so callers need no null
        // check.
        if (CollectionUtil.isCollectionEmpty(ipPoolValues)) {
            return newIpPoolValues;
        }
        for (IpPoolValues value : ipPoolValues) {
            // Null values from getIpPoolValue are copied as they are.
            newIpPoolValues.add(value.getIpPoolValue());
        }
        return newIpPoolValues;
    }
}
