/*
 * Converts CIDR strings into device-model route entries for IPv4 networks, IPv4 aggregates, IPv6
 * networks and IPv6 aggregates. Each converter splits an entry on "/" and takes the part before it
 * as the address and the part after it, parsed as a short, as the mask. For a null or empty list,
 * the IPv4 network and IPv6 aggregate converters return null, while the other two return an
 * immutable empty list. The class holds no state.
 */
package com.huawei.campus.fabric.netfabric.service.dynamicrouting.util;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutes;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutesIpv6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.AggregateRoutesIpv6Builder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.Networks;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.NetworksBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.NetworksIpv6;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.bgp.NetworksIpv6Builder;

/**
 * 属性转换类
 */
public final class DynamicRoutingConvert {
    private DynamicRoutingConvert() {
    }

    /**
     * ListString的NetWork转换为ListNetWorks
     *
     * @param networkRouteLst 从NBI接口下发的network数据
     * @return 转换为ne路径的networks对象列表，可能为null
     */
    public static List<Networks> convertNetworkRoute2NeModel(List<String> networkRouteLst) {
        // A null or empty input returns null rather than an empty list, and the caller passes that
        // null straight into the builder.
        if (CollectionUtil.isCollectionEmpty(networkRouteLst)) {
            return null;
        }
        List<Networks> netLst = new ArrayList<>();
        networkRouteLst.forEach(net -> {
            String[] cidr = net.split("/");
            netLst.add(new NetworksBuilder()
                .setIpAddress(cidr[0])
                .setMask(Short.parseShort(cidr[1]))
                .build());
        });
        return netLst;
    }

    /**
     * ListString的AggregateRoute转换为ListAggregateRoute
     *
     * @param aggregateRouteLst 从NBI接口下发的aggregate route数据
     * @return 转换为ne路径的AggregateRoutes对象列表
     */
    public static List<AggregateRoutes> convertAggregateRoute2NeModel(List<String> aggregateRouteLst) {
        if (CollectionUtil.isCollectionEmpty(aggregateRouteLst)) {
            // Returns the shared immutable empty list, so callers must not add to it.
            return Collections.emptyList();
        }
        List<AggregateRoutes> routeLst = new ArrayList<>();
        aggregateRouteLst.forEach(agg -> {
            // Same split as for networks: the address comes before "/" and the short mask after
            // it.
            String[] cidr = agg.split("/");
            routeLst.add(new AggregateRoutesBuilder().setIpAddress(cidr[0]).setMask(Short.parseShort(cidr[1]))
                .build());
        });
        return routeLst;
    }

    /**
     * ListString的NetWork IPV6转换为ListNetWorks IPV6
     *
     * @param networkIpv6Lst 从NBI接口下发的network数据
     * @return 转换为ne路径的networks对象列表
     */
    public static List<NetworksIpv6> convertNetwork2NeModelIpv6(List<String> networkIpv6Lst) {
        if (CollectionUtil.isCollectionEmpty(networkIpv6Lst)) {
            // An empty input gives an immutable empty list, unlike the IPv6 aggregate converter
            // below.
            return Collections.emptyList();
        }
        List<NetworksIpv6> netLst = new ArrayList<>();
        networkIpv6Lst.forEach(net -> {
            // For example "2001:db8::/32" gives address "2001:db8::" and mask 32; the colons in
            // IPv6 addresses do not affect the split on "/".
            String[] cidr = net.split("/");
            netLst.add(new NetworksIpv6Builder().setIpv6Address(cidr[0])
                .setMask(Short.parseShort(cidr[1])).build());
        });
        return netLst;
    }

    /**
     * ListString的AggregateRoute转换为ListAggregateRoute ipv6
     *
     * @param aggRouteIpv6Lst 从NBI接口下发的aggregate route数据
     * @return 转换为ne路径的AggregateRoutes对象列表，可能为null
     */
    public static List<AggregateRoutesIpv6> convertAggRoute2NeModelIpv6(List<String> aggRouteIpv6Lst) {
        if (CollectionUtil.isCollectionEmpty(aggRouteIpv6Lst)) {
            // A null or empty input returns null, like the IPv4 network converter.
            return null;
        }
        List<AggregateRoutesIpv6> routeLst = new ArrayList<>();
        aggRouteIpv6Lst.forEach(agg -> {
            String[] cidr = agg.split("/");
            routeLst.add(new AggregateRoutesIpv6Builder().setIpv6Address(cidr[0])
                .setMask(Short.parseShort(cidr[1])).build());
        });
        return routeLst;
    }

}
