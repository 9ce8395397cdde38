/*
 * Collects, per NE id, the IPv4 and IPv6 network and aggregate routes named in BGP configs into
 * caller-owned maps of sets. Each set removes duplicates, so a route listed by several configs on
 * one NE appears once. The two methods work alike, one for each address family.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity;

import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Description: 收集交换机上全局动态路由配置信息
 *
 */
public final class CollectDynamicRouteingCfg {
    /**
     * Description: 私有构造函数
     *
     */
    private CollectDynamicRouteingCfg() {
    }

    /**
     * Description: 对动态路由网口下发的网段和聚合路由去重
     *
     * @param dev2NetWorksIpv6Map 记录每个设备下发的网段
     * @param dev2AggRoutingIpv6Map 记录每个设备下发的聚合路由
     * @param neid 交易的ne id
     * @param entity 待处理的路由配置
     */
    public static void collectIpv6RelatedRouteingCfg(Map<String, Set<String>> dev2NetWorksIpv6Map,
        Map<String, Set<String>> dev2AggRoutingIpv6Map, String neid, NetFabricBGPConfigEntity entity) {
        // A set is created for the NE even when the entity carries no IPv6 routes, so later
        // get(neid) calls on these maps find a set for every NE that was seen.
        if (!dev2NetWorksIpv6Map.containsKey(neid)) {
            dev2NetWorksIpv6Map.put(neid, new HashSet<>());
        }
        if (!dev2AggRoutingIpv6Map.containsKey(neid)) {
            dev2AggRoutingIpv6Map.put(neid, new HashSet<>());
        }

        // Routes are added to any set already there, so calling this for configs listing "r1, r2"
        // and then "r2" on NE "n" leaves {r1, r2}.
        if (!CollectionUtil.isCollectionEmpty(entity.getNetWorksIpv6())) {
            dev2NetWorksIpv6Map.get(neid).addAll(entity.getNetWorksIpv6());
        }

        if (!CollectionUtil.isCollectionEmpty(entity.getAggRoutesIpv6())) {
            dev2AggRoutingIpv6Map.get(neid).addAll(entity.getAggRoutesIpv6());
        }
    }

    /**
     * Description: 对动态路由配置下发的网段和聚合路由去重
     *
     * @param dev2ExportNetMap 记录每个设备下发的网段
     * @param dev2AggregateRoutingMap 记录每个设备下发的聚合路由
     * @param neid 交易的ne id
     * @param entity 待处理的路由配置
     */
    public static void collectIpv4RelatedRouteingCfg(Map<String, Set<String>> dev2ExportNetMap,
        Map<String, Set<String>> dev2AggregateRoutingMap, String neid, NetFabricBGPConfigEntity entity) {
        if (!dev2ExportNetMap.containsKey(neid)) {
            dev2ExportNetMap.put(neid, new HashSet<>());
        }
        if (!dev2AggregateRoutingMap.containsKey(neid)) {
            dev2AggregateRoutingMap.put(neid, new HashSet<>());
        }

        // IPv4 works the same way: the network routes go to the export map, and the aggregate
        // routes go to the aggregate map.
        if (!CollectionUtil.isCollectionEmpty(entity.getNetworkRoutes())) {
            dev2ExportNetMap.get(neid).addAll(entity.getNetworkRoutes());
        }

        if (!CollectionUtil.isCollectionEmpty(entity.getAggregateRoutes())) {
            dev2AggregateRoutingMap.get(neid).addAll(entity.getAggregateRoutes());
        }
    }
}
