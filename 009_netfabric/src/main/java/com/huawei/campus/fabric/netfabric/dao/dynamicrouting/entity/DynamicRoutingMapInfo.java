/*
 * Bundles four maps, each from a string key to a set of strings, so they travel as one value. The
 * constructor and setters store the given map objects as they are, and the getters hand those same
 * objects back. A change made through any reference therefore shows up everywhere that map is
 * held, and nothing here checks for null.
 */
package com.huawei.campus.fabric.netfabric.dao.dynamicrouting.entity;

import java.util.Map;
import java.util.Set;

public class DynamicRoutingMapInfo {
    private Map<String, Set<String>> dev2ExportNetMap;

    private Map<String, Set<String>> dev2AggregateRoutingMap;

    private Map<String, Set<String>> dev2NetWorksIpv6Map;

    private Map<String, Set<String>> dev2AggRoutingIpv6Map;

    /**
     * All four parameters share one type, so passing them in the wrong order still compiles but
     * leaves each map behind the wrong getter.
     */
    public DynamicRoutingMapInfo(Map<String, Set<String>> dev2ExportNetMap,
                                 Map<String, Set<String>> dev2AggregateRoutingMap,
                                 Map<String, Set<String>> dev2NetWorksIpv6Map,
                                 Map<String, Set<String>> dev2AggRoutingIpv6Map) {
        this.dev2ExportNetMap = dev2ExportNetMap;
        this.dev2AggregateRoutingMap = dev2AggregateRoutingMap;
        this.dev2NetWorksIpv6Map = dev2NetWorksIpv6Map;
        this.dev2AggRoutingIpv6Map = dev2AggRoutingIpv6Map;
    }

    public Map<String, Set<String>> getDev2ExportNetMap() {
        return dev2ExportNetMap;
    }

    public Map<String, Set<String>> getDev2AggregateRoutingMap() {
        return dev2AggregateRoutingMap;
    }

    public Map<String, Set<String>> getDev2NetWorksIpv6Map() {
        return dev2NetWorksIpv6Map;
    }

    public Map<String, Set<String>> getDev2AggRoutingIpv6Map() {
        return dev2AggRoutingIpv6Map;
    }

    public void setDev2ExportNetMap(Map<String, Set<String>> dev2ExportNetMap) {
        this.dev2ExportNetMap = dev2ExportNetMap;
    }

    public void setDev2AggregateRoutingMap(Map<String, Set<String>> dev2AggregateRoutingMap) {
        this.dev2AggregateRoutingMap = dev2AggregateRoutingMap;
    }

    public void setDev2NetWorksIpv6Map(Map<String, Set<String>> dev2NetWorksIpv6Map) {
        this.dev2NetWorksIpv6Map = dev2NetWorksIpv6Map;
    }

    public void setDev2AggRoutingIpv6Map(Map<String, Set<String>> dev2AggRoutingIpv6Map) {
        this.dev2AggRoutingIpv6Map = dev2AggRoutingIpv6Map;
    }
}
